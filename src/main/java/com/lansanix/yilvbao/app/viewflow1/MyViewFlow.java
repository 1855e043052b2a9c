/*
 * ViewFlow1 that disables an optional MyViewPager's scrolling while a finger is down on it and
 * re-enables it on up or cancel. The interception decision itself is left to ViewFlow1.
 */
package com.lansanix.yilvbao.app.viewflow1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lansanix.yilvbao.app.viewflow.MyViewPager;

public class MyViewFlow extends ViewFlow1 {


	private MyViewPager mPager;
	
	public MyViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(MyViewPager pager){
		this.mPager=pager;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mPager != null) {
				mPager.setScrollble(false);
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			if (mPager != null) {
				mPager.setScrollble(true);
			}
			break;

		case MotionEvent.ACTION_UP:
			if (mPager != null) {
				mPager.setScrollble(true);
			}
			break;

		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// After this view intercepts, up and cancel come here rather than to
		// onInterceptTouchEvent, so the pager is re-enabled here as well.
		super.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPager != null) {
				mPager.setScrollble(true);
			}
			break;
		}
		// 始终返回TRUE 防止MotionEvent传递给下一个层级
		return true;
	}
}
