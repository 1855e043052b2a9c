/*
 * ViewFlow that, for each gesture starting on it, keeps an optional WaterDropListView and its
 * ancestors from intercepting, and releases them on up or cancel.
 */
package com.lansanix.yilvbao.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import waterdroplistview.view.WaterDropListView;

public class MyViewFlow extends ViewFlow {


	
	private WaterDropListView mWaterDropListView;
	
	public MyViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	public void setListView(WaterDropListView list){
		this.mWaterDropListView=list;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Set again on every down, since ViewGroup clears disallow flags at the start of each
			// gesture.
			if (mWaterDropListView != null) {
				mWaterDropListView
						.requestDisallowInterceptTouchEvent(true);
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (mWaterDropListView != null) {
				mWaterDropListView
						.requestDisallowInterceptTouchEvent(false);
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}


}
