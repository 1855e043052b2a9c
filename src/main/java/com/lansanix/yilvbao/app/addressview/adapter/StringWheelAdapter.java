/*
 * Supplies row texts from a string list to the parent adapter, which draws them into the
 * popup_wheel_item layout. Replacing the list notifies the registered observers.
 */
package com.lansanix.yilvbao.app.addressview.adapter;

import android.content.Context;

import com.lansanix.wheel.adapter.AbstractWheelTextAdapter1;
import com.lansanix.yilvbao.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel items that are plain texts.
 */
public class StringWheelAdapter extends AbstractWheelTextAdapter1 {

    private List<String> items = new ArrayList<>();

    public StringWheelAdapter(Context context) {
        super(context, R.layout.popup_wheel_item, R.id.tv_wheel_item);
    }

    public void setItems(List<String> items) {
        // The given list is kept, not copied, so later changes to it change what the adapter
        // returns, though no observer is told.
        this.items = items;
        notifyDataInvalidatedEvent();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return items.get(index);
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
