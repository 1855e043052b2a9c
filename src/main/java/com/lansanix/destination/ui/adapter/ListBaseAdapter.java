/*
 * A page loader for a ListView on top of BaseAdapter. The caller supplies rows through
 * addAllAndNotify or notifyDataSetChanged(list, ...); when the footer scrolls into view, onScroll
 * calls requestMore, which marks the adapter loading and calls LoadMoreListener.loadMore. The
 * caller answers with another addAllAndNotify or with loadError. isComplete, isLoading and isError
 * hold the state between those calls, and updateFooter turns them into the footer text. Each new
 * row view gets a BaseViewHolder kept in its tag.
 */
package com.lansanix.destination.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.lansanix.destination.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter with one row layout. With a ListView it adds a footer that asks the
 * LoadMoreListener for the next page when it scrolls into view, and tells whether the list is
 * loading, complete or failed (a tap on a failed footer asks again).
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

    public interface LoadMoreListener {
        void loadMore();
    }

    protected final Context context;
    @LayoutRes
    private final int layoutRes;
    /**
     * The adapter keeps its own list: the constructor copies the rows in, so later changes to the
     * caller's list do not show.
     */
    private final List<T> data = new ArrayList<>();
    /**
     * footer is null when no ListView was given, and updateFooter checks for that.
     */
    private final TextView footer;
    private LoadMoreListener listViewListener;
    private boolean isComplete;
    private boolean isLoading;
    private boolean isError;
    private String emptyMsg;

    public ListBaseAdapter(Context context, @LayoutRes int layoutRes, List<T> data, ListView listView) {
        this.context = context;
        this.layoutRes = layoutRes;
        if (data != null) {
            this.data.addAll(data);
        }
        if (listView != null) {
            footer = new TextView(context);
            // This converts 12dp to pixels, e.g. density 3 gives 36px.
            int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            footer.setGravity(Gravity.CENTER);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isError) {
                        requestMore();
                    }
                }
            });
            // The footer is added as not selectable; it sits after the data rows, beyond
            // getCount().
            listView.addFooterView(footer, null, false);
            // This replaces any scroll listener already set on the ListView.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Only after a first page, so the caller's own first load is not doubled.
                    if (!isComplete && !isLoading && !isError && !ListBaseAdapter.this.data.isEmpty()
                            && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        requestMore();
                    }
                }
            });
            // All flags start false, so the first footer text is the loading one.
            updateFooter();
        } else {
            footer = null;
        }
    }

    public abstract void bindData(T t, BaseViewHolder<T> vh, int position);

    public abstract long getMyItemId(T t, int position);

    /**
     * Called once for each new row view, before its first bindData.
     */
    public void initListener(BaseViewHolder<T> vh, int position) {
    }

    /**
     * This returns the live list, so changes through it need a notifyDataSetChanged.
     */
    public List<T> getData() {
        return data;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public LoadMoreListener getListViewListener() {
        return listViewListener;
    }

    public void setListViewListener(LoadMoreListener listViewListener) {
        this.listViewListener = listViewListener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * Null for a position outside the data, e.g. the footer's.
     */
    public T getDataWithPosition(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // position must lie inside the data.
        return getMyItemId(data.get(position), position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            vh = new BaseViewHolder<>(convertView);
            convertView.setTag(vh);
            // position is that of the row the view is first built for; the same holder is later
            // bound to other positions.
            initListener(vh, position);
        } else {
            vh = (BaseViewHolder<T>) convertView.getTag();
        }
        bindData(data.get(position), vh, position);
        return convertView;
    }

    /**
     * The whole list at once: nothing more to load.
     */
    public void addAllAndNotify(List<T> list, boolean isRefresh) {
        // A page size of Integer.MAX_VALUE makes any list shorter than the page size, so the list
        // is always complete.
        addAllAndNotify(list, Integer.MAX_VALUE, isRefresh, null);
    }

    /**
     * One page: a page shorter than pageSize (or none) completes the list.
     */
    public void addAllAndNotify(List<T> list, int pageSize, boolean isRefresh) {
        addAllAndNotify(list, pageSize, isRefresh, null);
    }

    /**
     * As above; emptyMsg is shown in the footer while the list is empty.
     */
    public void addAllAndNotify(List<T> list, int pageSize, boolean isRefresh, String emptyMsg) {
        if (isRefresh) {
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
        // emptyMsg is replaced on every call, so null clears an earlier one.
        this.emptyMsg = emptyMsg;
        // Example with pageSize 10: a list of 10 leaves more to load, while 7 or null completes
        // the list.
        isComplete = list == null || list.size() < pageSize;
        isLoading = false;
        isError = false;
        notifyDataSetChanged();
        updateFooter();
    }

    /**
     * Replaces the rows with list, e.g. rows kept from an earlier view.
     */
    public void notifyDataSetChanged(List<T> list, boolean isComplete) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        this.isComplete = isComplete;
        isLoading = false;
        isError = false;
        notifyDataSetChanged();
        updateFooter();
    }

    /**
     * The page asked for failed; a tap on the footer asks again.
     */
    public void loadError() {
        isLoading = false;
        // isError stops onScroll from loading again until the footer is tapped.
        isError = true;
        updateFooter();
    }

    private void requestMore() {
        if (listViewListener == null) {
            // Without a listener, the flags and footer stay as they were.
            return;
        }
        // isLoading is set before loadMore so that scroll events during the request do not ask
        // twice; an answer that arrives inside loadMore resets it afterwards.
        isLoading = true;
        isError = false;
        updateFooter();
        listViewListener.loadMore();
    }

    private void updateFooter() {
        if (footer == null) {
            return;
        }
        // An error wins over complete, and complete wins over loading.
        if (isError) {
            footer.setText(R.string.loading_failed);
        } else if (isComplete) {
            if (data.isEmpty() && emptyMsg != null) {
                footer.setText(emptyMsg);
            } else {
                footer.setText(R.string.loading_finished);
            }
        } else {
            footer.setText(R.string.loading);
        }
    }

    public static class BaseViewHolder<T> {
        public final View itemView;
        /**
         * The holder caches findViewById per id; an id not found stores null and is looked up
         * again on the next call.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public BaseViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        public <V extends View> V getView(int id, Class<V> type) {
            // A view of another type raises ClassCastException.
            return type.cast(getView(id));
        }

        public TextView getTextView(int id) {
            return (TextView) getView(id);
        }

        public ImageView getImageView(int id) {
            return (ImageView) getView(id);
        }
    }
}
