/*
 * Claims every gesture at dispatch time: before the normal ViewPager handling, it asks its whole
 * parent chain not to intercept.
 */
package com.lansanix.yilvbao.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager inside the main ViewPager: while it is touched, its parents may not take the
 * gesture, so a swipe moves this pager and not the tab around it.
 */
public class InnerViewPager extends ViewPager {

    public InnerViewPager(Context context) {
        super(context);
    }

    public InnerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            // This runs on every event, because the framework clears the disallow flag when a new
            // gesture starts with ACTION_DOWN.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
