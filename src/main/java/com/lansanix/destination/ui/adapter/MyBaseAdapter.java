/*
 * Renders a list into an ordinary ViewGroup by inflating every row at once, with no recycling.
 * Callers fill the backing list through clear, addData or addDataAndClear and then call
 * notifyDataSetChange; changing the data alone shows nothing. Each rebuild wipes the group and
 * recreates every row and divider from the current data. For each row a fresh BaseViewHolder is
 * tagged with its item, passed to the subclass's initViewData and then to initListener, and only
 * then attached to the group.
 */
package com.lansanix.destination.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a ViewGroup (not a list view) with one inflated row per item, optionally with a divider of
 * line_height dp between rows. Rows are rebuilt by notifyDataSetChange().
 */
public abstract class MyBaseAdapter<T> {

    private final Context mContext;
    private final ViewGroup viewGroup;
    @LayoutRes
    private final int layoutRes;
    /**
     * This is the live backing list, and getData returns this same instance, so edits made through
     * it also show on the next notifyDataSetChange.
     */
    private final List<T> data = new ArrayList<>();
    private boolean haveDividerLine = true;
    /**
     * Divider height in dp.
     */
    public float line_height = 1f;

    public MyBaseAdapter(Context context, ViewGroup viewGroup, @LayoutRes int layoutRes) {
        this.mContext = context;
        this.viewGroup = viewGroup;
        this.layoutRes = layoutRes;
    }

    public abstract void initViewData(int position, T t, BaseViewHolder<T> holder);

    /**
     * Called after initViewData for each row built.
     */
    public void initListener(int position, BaseViewHolder<T> holder) {
    }

    public List<T> getData() {
        return data;
    }

    public boolean getHaveDividerLine() {
        return haveDividerLine;
    }

    public void setHaveDividerLine(boolean haveDividerLine) {
        this.haveDividerLine = haveDividerLine;
    }

    public void clear() {
        data.clear();
    }

    public void addData(T t) {
        data.add(t);
    }

    /**
     * Replaces the contents; a null list leaves the data empty instead of failing.
     */
    public void addDataAndClear(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    public void notifyDataSetChange() {
        // Every rebuild starts from an empty group, so views that other code added to viewGroup
        // are removed too.
        viewGroup.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int position = 0; position < data.size(); position++) {
            // Dividers go only between rows, with none before the first or after the last, so
            // three items give two dividers.
            if (haveDividerLine && position > 0) {
                View line = new View(mContext);
                line.setBackgroundColor(Color.parseColor("#F2F2F2"));
                // Converts dp to pixels and keeps at least 1px. For example, 0.3dp at density 2
                // rounds 0.6 to 1, and at density 1 rounds 0.3 to 0, which is then raised to 1.
                int height = Math.max(1, Math.round(line_height * mContext.getResources().getDisplayMetrics().density));
                viewGroup.addView(line, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            // Inflating with the group as parent but without attaching gives the row layout params
            // for this group type; the row is added only after it is bound.
            View itemView = inflater.inflate(layoutRes, viewGroup, false);
            BaseViewHolder<T> holder = new BaseViewHolder<>(itemView);
            holder.setTag(data.get(position));
            initViewData(position, data.get(position), holder);
            initListener(position, holder);
            viewGroup.addView(itemView);
        }
    }

    public static class BaseViewHolder<T> {
        public final View itemView;
        private final SparseArray<View> views = new SparseArray<>();
        private T tag;

        public BaseViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * The item this row shows.
         */
        public T getTag() {
            return tag;
        }

        public void setTag(T tag) {
            this.tag = tag;
        }

        /**
         * Caches lookups per id. An id not found is stored as null and searched again on the next
         * call, because the null check cannot tell it from an uncached id.
         */
        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        public TextView getTextView(int id) {
            return (TextView) getView(id);
        }

        public EditText getEditText(int id) {
            return (EditText) getView(id);
        }
    }
}
