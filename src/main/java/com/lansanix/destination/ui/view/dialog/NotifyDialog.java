/*
 * Shows a bottom-anchored, full-width list dialog in which each row displays a label for an item
 * of type T, with an optional title and a cancel view. The constructors are private, so a dialog
 * comes only from Builder. Builder collects labelled items, title, style and two optional
 * listeners, then build() creates the dialog, sets the title if non-empty, copies the items into
 * DialogAdapter and wraps the listeners in an OnNotifyClickImp. Tapping a row or the cancel view
 * first dismisses the dialog, then reports to that wrapper, which forwards to whichever listener
 * was given.
 */
package com.lansanix.destination.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanix.destination.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class NotifyDialog<T> extends Dialog {
    /**
     * Holds the rows shown by the list; the item click handler reads its data list directly to
     * find the T value for the tapped position.
     */
    private NotifyDialog<T>.DialogAdapter<T> adapter;
    private ListView notify_dialog_lv;
    private TextView notify_dialog_title;
    private TextView notify_dialog_cancel;

    /**
     * Set by build(); both click handlers check it for null, so a dialog whose listener was never
     * set just dismisses.
     */
    private OnNotifyClick<T> onNotifyClick;

    private OnNotifyClick<T> getOnNotifyClick() {
        return onNotifyClick;
    }

    private void setOnNotifyClick(OnNotifyClick<T> onNotifyClick) {
        this.onNotifyClick = onNotifyClick;
    }

    private NotifyDialog(Context context) {
        this(context, R.style.dialog);
    }

    private NotifyDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_notify);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        notify_dialog_lv = findViewById(R.id.notify_dialog_lv);
        notify_dialog_title = findViewById(R.id.notify_dialog_title);
        notify_dialog_cancel = findViewById(R.id.notify_dialog_cancel);

        // The cancel view is the only place that calls cancel() on the listener, so closing the
        // dialog any other way does not reach it.
        notify_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onNotifyClick != null) {
                    onNotifyClick.cancel();
                }
            }
        });

        adapter = new DialogAdapter<>(context);
        notify_dialog_lv.setAdapter(adapter);

        notify_dialog_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (onNotifyClick != null) {
                    // The ListView position indexes the same list getView draws from, so tapping
                    // the third row reports the T of the third item added to the Builder together
                    // with position 2.
                    onNotifyClick.itemClick(adapter.data.get(position).t, position);
                }
            }
        });
        setCanceledOnTouchOutside(false);
    }

    /**
     * Makes the title view visible before setting its text; build() calls this only for a
     * non-empty title, so otherwise the title view keeps the visibility the layout gives it.
     */
    private void setMyTitle(String title) {
        notify_dialog_title.setVisibility(View.VISIBLE);
        notify_dialog_title.setText(title);
    }

    private void setCancelName(String name) {
        notify_dialog_cancel.setText(name);

    }

    private void clear() {
        adapter.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the adapter's rows with a copy of the given list (null leaves it empty) and
     * redraws; build() passes the Builder's list here.
     */
    private void setDate(List<DialogBean<T>> data) {
        adapter.setDate(data);
        adapter.notifyDataSetChanged();
    }


    /**
     * Its own type parameter T is separate from the dialog's and is tied to it only through the
     * adapter field's declared type.
     */
    private class DialogAdapter<T> extends BaseAdapter {

        private List<DialogBean<T>> data = new ArrayList<>();

        public void addData(DialogBean<T> data) {
            this.data.add(data);
        }

        public void addDateAll(List<DialogBean<T>> data) {
            if (data != null) {
                this.data.addAll(data);
            }
        }

        /**
         * Clears before copying, so calling it twice with the same list leaves one copy rather
         * than two.
         */
        public void setDate(List<DialogBean<T>> data) {
            this.data.clear();
            if (data != null) {
                this.data.addAll(data);
            }
        }

        public void clear() {
            data.clear();
        }

        private Context context;

        public DialogAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = null;
            // A new TextView is built only when the list offers no recycled row; reused rows keep
            // their styling and only get new text.
            if (convertView == null) {
                view = new TextView(context);
                view.setTextColor(Color.parseColor("#333333"));
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                view.setGravity(Gravity.CENTER);
                // Padding is 10dp left and right and 15dp top and bottom, converted to pixels,
                // e.g. 20px and 30px at density 2.0.
                view.setPadding(dpTopx(context, 10), dpTopx(context, 15), dpTopx(context, 10), dpTopx(context, 15));
                view.setBackgroundColor(Color.WHITE);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            } else {
                view = (TextView) convertView;
            }
            view.setText(data.get(position).show);
            return view;
        }

        /**
         * Rounds density times dp to the nearest pixel, e.g. 15dp at density 1.5 gives 22.5, which
         * rounds to 23.
         */
        private int dpTopx(Context context, int dp) {
            return Math.round(context.getResources().getDisplayMetrics().density * dp);
        }
    }


    /**
     * Pairs the value reported on click with the text drawn for its row.
     */
    private static class DialogBean<T> {
        private T t;
        private String show;

        public DialogBean(T t, String show) {
            this.t = t;
            this.show = show;
        }

        public T getT() {
            return t;
        }

        public void setT(T t) {
            this.t = t;
        }

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }

    }


    /**
     * Either listener may be null; each call is forwarded only if its listener was supplied.
     */
    private static class OnNotifyClickImp<T> implements OnNotifyClick<T> {
        private ItemClickListener<T> itemListener;
        private CancelListener cancelListener;

        public OnNotifyClickImp(ItemClickListener<T> itemListener, CancelListener cancelListener) {
            this.itemListener = itemListener;
            this.cancelListener = cancelListener;
        }

        @Override
        public void cancel() {
            if (cancelListener != null) {
                cancelListener.cancel();
            }

        }

        @Override
        public void itemClick(T t, int position) {
            if (itemListener != null) {
                itemListener.itemClick(t, position);
            }
        }
    }

    private interface OnNotifyClick<T> {
        void cancel();

        void itemClick(T t, int position);
    }

    public interface CancelListener {
        void cancel();
    }

    public interface ItemClickListener<T> {
        void itemClick(T t, int position);
    }

    public static class Builder<T> {
        private int style;
        private String title;
        private List<DialogBean<T>> data;
        private Context context;
        private CancelListener cancelListener;
        private ItemClickListener<T> itemListener;

        /**
         * Throws NullPointerException with the given message when context is null; setTitle(int)
         * and build() both need it. Style defaults to R.style.dialog, the same theme the
         * one-argument dialog constructor uses.
         */
        public Builder(Context context) {
            this.data = new ArrayList<>();
            this.style = R.style.dialog;
            this.context = context;
            Objects.requireNonNull(context, "notify dialog builder context is null");
        }


        public Builder<T> style(int style) {
            this.style = style;
            return this;
        }

        public Builder<T> setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder<T> setTitle(int resResId) {
            this.title = context.getResources().getString(resResId);
            return this;
        }

        public Builder<T> addData(String showName, T t) {
            data.add(new DialogBean<>(t, showName));
            return this;
        }

        /**
         * Uses t.toString() as the row label, so t must not be null; addDataAll labels every
         * element this way, and a null collection adds nothing.
         */
        public Builder<T> addData(T t) {
            data.add(new DialogBean<>(t, t.toString()));
            return this;
        }

        public Builder<T> addDataAll(Collection<T> data) {
            if (data != null) {
                for (T t : data) {
                    addData(t);
                }
            }
            return this;
        }

        public Builder<T> setCancelListener(CancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder<T> setItemClickListener(ItemClickListener<T> itemListener) {
            this.itemListener = itemListener;
            return this;
        }

        /**
         * Each call creates a new dialog from the current builder state; since setDate copies the
         * list, later addData calls on the builder do not change a dialog already built.
         */
        public NotifyDialog<T> build() {
            NotifyDialog<T> dialog = new NotifyDialog<T>(context, style);
            if (!TextUtils.isEmpty(title)) dialog.setMyTitle(title);
            dialog.setDate(data);
            dialog.setOnNotifyClick(new OnNotifyClickImp<>(itemListener, cancelListener));
            return dialog;
        }

    }
}
