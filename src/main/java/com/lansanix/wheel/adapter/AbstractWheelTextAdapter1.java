/*
 * Turns an index into a row view for a wheel: getItem checks the index against getItemsCount,
 * reuses or inflates the item layout, finds its text view and fills it from the subclass's
 * getItemText. getEmptyItem does the same with empty text. The adapter keeps its own observer
 * list, and subclasses call the two notify methods after their data changes so every registered
 * observer hears of it.
 */
package com.lansanix.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansanix.yilvbao.app.addressview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose items are the item layout with getItemText(index) in its text view.
 */
public abstract class AbstractWheelTextAdapter1 implements WheelViewAdapter {

    protected final Context context;
    protected final LayoutInflater inflater;
    protected final int itemResourceId;
    protected final int itemTextResourceId;
    /**
     * Observers are kept in registration order; adding the same observer twice keeps it twice, so
     * it is notified twice.
     */
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter1(Context context, int itemResourceId, int itemTextResourceId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResourceId;
        this.itemTextResourceId = itemTextResourceId;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index, including any index when the list is empty, gives null rather
        // than calling getItemText.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView != null ? convertView : inflater.inflate(itemResourceId, parent, false);
        TextView textView = textView(view);
        if (textView != null) {
            textView.setText(getItemText(index));
        }
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(itemResourceId, parent, false);
        TextView textView = textView(view);
        if (textView != null) {
            textView.setText("");
        }
        return view;
    }

    private TextView textView(View view) {
        // An id of 0 means there is no separate text view: the row layout itself must be a
        // TextView, otherwise the row is left without text.
        if (itemTextResourceId != 0) {
            return view.findViewById(itemTextResourceId);
        }
        return view instanceof TextView ? (TextView) view : null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    protected void notifyDataChangedEvent() {
        // Iterates a copy so an observer that unregisters inside its callback does not break the
        // loop.
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }

    protected void notifyDataInvalidatedEvent() {
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onInvalidated();
        }
    }
}
