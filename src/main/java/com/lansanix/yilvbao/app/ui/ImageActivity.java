/*
 * Full-screen pager over a list of image strings taken from the intent, with a current/total
 * counter above it. onCreate runs initView before initDate because initDate writes to both views.
 * initDate reads the start index, a type passed on to the adapter and the picture list, then sets
 * up the pager, the counter and a tap-to-close listener. onPageSelected keeps the counter in step
 * as the user swipes.
 */
package com.lansanix.yilvbao.app.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.TicketViewPagerAdapter;

import java.util.ArrayList;

/**
 * Description 查看大图
 * =======================
 */
public class ImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private TextView mTextView;
	/**
	 * Null when the intent has no pic extra; both counter updates check this.
	 */
	private ArrayList<String> mPic;
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);

		initView();
		initDate();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initDate() {
		int posint = getIntent().getIntExtra("posint", 0);
		type = getIntent().getIntExtra("type", 0);
		mPic = getIntent().getStringArrayListExtra("pic");
		// With a null or empty list the total falls back to 3; for example, posint 0 with no list
		// shows 1/3, and posint 1 with five pictures shows 2/5.
		if (mPic!=null && mPic.size()>0) {
			mTextView.setText((posint + 1) + "/" + mPic.size());
		}else{
			mTextView.setText((posint + 1) + "/" + 3);
		}
		
		// The adapter receives mPic even when it is null, along with the type from the intent.
		TicketViewPagerAdapter pagerAdapter = new TicketViewPagerAdapter(this,mPic,type);
		mViewPager.setAdapter(pagerAdapter);
		// The start page is set before the listener is added, so the counter text set above stands
		// for the first page.
		mViewPager.setCurrentItem(posint);
		mViewPager.addOnPageChangeListener(this);
		// a short tap without horizontal movement closes the viewer
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
            private long downTime;
            private int downX;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downTime = System.currentTimeMillis();
					downX = (int) event.getX();
					break;
				case MotionEvent.ACTION_UP:
					// A tap closes only if released within 500 ms and within 30 px horizontally:
					// down at x=100 and up at x=120 after 200 ms closes, while a swipe to x=200
					// does not.
					if (System.currentTimeMillis() - downTime< 500 && Math.abs(downX - event.getX()) < 30) {
						ImageActivity.this.finish();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				default:
					break;
				}
				// Returning false leaves the events unconsumed, so the pager still handles swipes.
				return false;
			}
		});

	}

	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.image_vp);
		mTextView = (TextView) findViewById(R.id.image_tv);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// position is zero-based, hence the +1; the same fallback total of 3 applies when there is
		// no list.
		if (mPic!=null && mPic.size()>0) {
			mTextView.setText((position + 1) + "/" + mPic.size());
		}else{
			mTextView.setText((position + 1) + "/" + 3);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
