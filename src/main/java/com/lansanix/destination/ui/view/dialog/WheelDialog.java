/*
 * Presents three linked wheels for choosing a path through a tree of Next values, in a
 * bottom-anchored full-width dialog. The first wheel lists the children of the Next passed in, the
 * second lists the children of the first wheel's current item, and the third lists the children of
 * the second's. Change listeners refill the lower wheels whenever a higher one moves. The sure
 * view hands the three current items to the WheelSelect, if set, and dismisses; the cancel view
 * only dismisses.
 */
package com.lansanix.destination.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lansanix.destination.R;
import com.lansanix.destination.bean.Next;
import com.lansanix.wheel.OnWheelChangedListener;
import com.lansanix.wheel.WheelView;
import com.lansanix.wheel.adapter.AbstractWheelTextAdapter1;

import java.util.ArrayList;
import java.util.List;

public class WheelDialog extends Dialog {

    private WheelView first, second,three;

    private WheelAdapter first_adapter;
    private WheelAdapter second_adapter,three_adapter;
    private WheelSelect select;

    public WheelDialog(Context context, Next first_data) {
        this(context, R.style.animDialog, first_data);
    }

    public WheelDialog(Context context, int style, Next first_data) {
        super(context, style);
        setContentView(R.layout.dialog_wheel);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (select != null) {
                    // An empty lower wheel makes getData return Next.Companion.getEmpty(), so the
                    // callback may receive that value instead of a real item.
                    select.select(first_adapter.getData(first.getCurrentItem()), second_adapter.getData(second.getCurrentItem()),three_adapter.getData(three.getCurrentItem()));
                }
                dismiss();
            }
        });
        first = findViewById(R.id.first);
        second = findViewById(R.id.second);
        three = findViewById(R.id.three);
        first.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                Next tempParent = first_adapter.getData(newValue);
                second_adapter.setData(tempParent.calculationNexts());
                // Clamps the old index to 0..count-1: index 4 with 3 new items becomes 2, and with
                // 0 items min gives -1, which max lifts to 0.
                second.setCurrentItem(Math.max(Math.min(second.getCurrentItem(), second_adapter.getItemsCount()-1),0));
                three_adapter.setData(second_adapter.getData(second.getCurrentItem()).calculationNexts());
                three.setCurrentItem(Math.max(Math.min(three.getCurrentItem(), three_adapter.getItemsCount()-1),0));
            }
        });
        second.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                three_adapter.setData(second_adapter.getData(newValue).calculationNexts());
                three.setCurrentItem(Math.max(Math.min(three.getCurrentItem(), three_adapter.getItemsCount()-1),0));
            }
        });
        // Adapters are filled top to bottom because each lower list is derived from the item
        // currently selected in the wheel above.
        first_adapter = new WheelAdapter(getContext(), R.layout.dialog_whell_item, R.id.tempValue);
        first_adapter.setData(first_data.calculationNexts());
        first.setViewAdapter(first_adapter);
        second_adapter = new WheelAdapter(getContext(), R.layout.dialog_whell_item, R.id.tempValue);
        second_adapter.setData(first_adapter.getData(first.getCurrentItem()).calculationNexts());
        second.setViewAdapter(second_adapter);
        three_adapter = new WheelAdapter(getContext(), R.layout.dialog_whell_item, R.id.tempValue);
        if (second_adapter.getData(second.getCurrentItem()) != null) {
            three_adapter.setData(second_adapter.getData(second.getCurrentItem()).calculationNexts());
        }
        three.setViewAdapter(three_adapter);

    }

    /**
     * Clamps each requested index to 0..count-1 of its wheel, setting first, second, then third,
     * with each count read at the moment its wheel is set; e.g. firstSelect 9 with 5 items becomes
     * 4, and -2 becomes 0. Returns this for chaining.
     */
    public WheelDialog setCurrent( int firstSelect,int secondSelect,int threeSelect) {
        first.setCurrentItem(Math.max(Math.min(firstSelect, first_adapter.getItemsCount()-1),0));
        second.setCurrentItem(Math.max(Math.min(secondSelect, second_adapter.getItemsCount()-1),0));
        three.setCurrentItem(Math.max(Math.min(threeSelect, three_adapter.getItemsCount()-1),0));
        return this;
    }

    public WheelDialog setSelect(WheelSelect select) {
        this.select = select;
        return this;
    }

    public interface WheelSelect {
        void select(Next t, Next v,Next th);
    }

    private static class WheelAdapter extends AbstractWheelTextAdapter1 {
        private List<Next> data = new ArrayList<>();


        public WheelAdapter(Context context, int itemResourceId, int itemTextResourceId) {
            super(context, itemResourceId, itemTextResourceId);
        }

        public List<Next> getData() {
            return data;
        }

        /**
         * Copies the given list rather than keeping it and treats null as empty; unlike addData,
         * it notifies the wheel that the data changed.
         */
        public void setData(List<Next> data) {
            this.data.clear();
            if (data != null) {
                this.data.addAll(data);
            }
            notifyDataInvalidatedEvent();
        }

        public void addData(Next next) {
            this.data.add(next);
        }


        /**
         * Out-of-range positions, including -1 and any index on an empty list, return the
         * Next.Companion.getEmpty() value instead of throwing; getItemText likewise gives an empty
         * label.
         */
        public Next getData(int position) {
            return data != null && position >= 0 && position < data.size() ? data.get(position) : Next.Companion.getEmpty();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return data != null && index >= 0 && index < data.size() ? data.get(index).getName() : "";
        }

        @Override
        public int getItemsCount() {
            return data == null ? 0 : data.size();
        }

    }
}
