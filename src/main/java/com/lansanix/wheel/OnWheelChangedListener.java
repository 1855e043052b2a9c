/*
 * Callback that WheelView calls with the old and the new index.
 */
package com.lansanix.wheel;

/**
 * Told each time the wheel's current item changes, while scrolling too.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
