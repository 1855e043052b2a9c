/*
 * When isCanScroll is false, both touch methods return false without calling the superclass.
 * Children then get every touch, and the pager never drags.
 */
package com.lansanix.yilvbao.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off with setScanScroll(false); setCurrentItem still
 * moves it.
 */
public class ForbidViewPager extends ViewPager {

    private boolean isCanScroll = true;

    public ForbidViewPager(Context context) {
        super(context);
    }

    public ForbidViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Switching the flag off mid-gesture keeps all further events from the pager's drag logic.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
