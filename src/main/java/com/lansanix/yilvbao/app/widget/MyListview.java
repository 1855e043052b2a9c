/*
 * ListView that, once a header is added, declines to intercept touches on the first row while that
 * row sits at the top or is scrolled partly off. In the scrolled-off case it first eases back to
 * the top. Other touches use normal ListView interception.
 */
package com.lansanix.yilvbao.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class MyListview extends ListView {

	private boolean isaddHeaderView = false;

	public MyListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListview(Context context) {
		super(context);
	}

	@Override
	public void addHeaderView(View v) {
		super.addHeaderView(v);
		isaddHeaderView = true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean onInterceptTouchEvent = false;

		int y = (int) ev.getY();
		int x = (int) ev.getX();
		int position = pointToPosition(x, y);
		// The flag is set only through the single-argument addHeaderView override.
		if (position == 0 && isaddHeaderView) {
			int firstVisablePos = getFirstVisiblePosition();

			View firstView = getChildAt(firstVisablePos);
			int bottom = firstView.getBottom();

			if (bottom == firstView.getHeight()) {
				return onInterceptTouchEvent;
			}
			if (bottom < firstView.getHeight()) {
				smoothScrollToPosition(0);
				return onInterceptTouchEvent;
			}
		}
		onInterceptTouchEvent = super.onInterceptTouchEvent(ev);

		return onInterceptTouchEvent;
	}

}
