/*
 * Shows specialty orders in three tabs (paid, unpaid and consumed), each backed by its own
 * fragment class inside a FragmentTabHost. initTabHost builds one indicator view per label through
 * getView. getView also installs touch listeners that restyle all three labels so the touched one
 * looks selected. Any result returned to this screen closes it, except one login result case.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TabHost;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.fargment.SpecailConsumedFragment;
import com.lansanix.yilvbao.app.fargment.SpecailPayFragment;
import com.lansanix.yilvbao.app.fargment.SpecailUnpayFragment;

public class SpecailOrderListActivity extends BaseActivity implements OnClickListener{
	private TextView titleText;
	private View view1, view2, view3;
	private FragmentTabHost mTabHost;
	/**
	 * Tab labels. Their order decides which fragment each index gets in initTabHost and which
	 * title field getView fills.
	 */
	private String[] texts = { "已支付", "未支付", "已消费"};
	private TextView title1, title2, title3;
	/**
	 * Request code checked in onActivityResult.
	 */
	private final int LOGIN_TAG = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specail_order_list);
		initView();
		initTabHost();
	}
	
	private void initView() {
		titleText = (TextView) findViewById(R.id.top_title);
		titleText.setText("特产订单");
		findViewById(R.id.top_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initTabHost() {
		mTabHost = (FragmentTabHost) findViewById(R.id.specail_tabhost);
		// setup must run before addTab. The given container id is where the selected tab's
		// fragment is placed.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.specail_realtabcontent);
	    mTabHost.getTabWidget().setDividerDrawable(null);
		for (int i = 0; i < texts.length; i++) {
			TabHost.TabSpec mTabSpec = mTabHost.newTabSpec(texts[i]).setIndicator(getView(i));
			switch (i) {
			case 0:
				mTabHost.addTab(mTabSpec, SpecailPayFragment.class, null);
				break;
			case 1:
				mTabHost.addTab(mTabSpec, SpecailUnpayFragment.class, null);
				break;
			case 2: 
				mTabHost.addTab(mTabSpec, SpecailConsumedFragment.class, null);
				break;
			default:
				break;
			}
			// getChildAt(i) works because tab i was added just above, making it the i-th child of
			// the widget.
			mTabHost.getTabWidget().getChildAt(i).setBackgroundColor(getResources().getColor(R.color.actionbarColor));
		}
	}

	@SuppressWarnings("deprecation")
	private View getView(int i) {
		// The first tab starts in the selected style, with a white background and accent text; the
		// other two keep the layout's default look until touched.
		if (i == 0) {
			view1 = View.inflate(this, R.layout.fragment_tab_item, null);
			title1 = (TextView) view1.findViewById(R.id.tab_name);
			title1.setText(texts[i]);
			title1.setBackgroundColor(Color.parseColor("#ffffff"));
			title1.setTextColor(getResources().getColor(R.color.actionbarColor));

			// Each listener refers to all three titles. This works because initTabHost creates all
			// three in onCreate, before any touch can arrive.
			title1.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
						title1.setBackgroundColor(Color.parseColor("#ffffff"));
						title1.setTextColor(getResources().getColor(R.color.actionbarColor));
						title2.setBackgroundResource(R.drawable.border);
						title2.setTextColor(Color.parseColor("#ffffff"));
						title3.setBackgroundResource(R.drawable.border);
						title3.setTextColor(Color.parseColor("#ffffff"));
						// Returning false lets the touch go on to the tab host, so the tab still
						// switches.
						return false;
				}
			});

			return view1;
		} else if (i == 1){
			view2 = View.inflate(this, R.layout.fragment_tab_item, null);
			title2 = (TextView) view2.findViewById(R.id.tab_name);
			title2.setText(texts[i]);

			title2.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					title2.setBackgroundColor(Color.parseColor("#ffffff"));
					title2.setTextColor(getResources().getColor(R.color.actionbarColor));
					title1.setBackgroundResource(R.drawable.border);
					title1.setTextColor(Color.parseColor("#ffffff"));
					title3.setBackgroundResource(R.drawable.border);
					title3.setTextColor(Color.parseColor("#ffffff"));
					return false;
				}
			});

			return view2;
		}else{
			view3 = View.inflate(this, R.layout.fragment_tab_item, null);
			title3 = (TextView) view3.findViewById(R.id.tab_name);
			title3.setText(texts[i]);
			title3.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					title3.setBackgroundColor(Color.parseColor("#ffffff"));
					title3.setTextColor(getResources().getColor(R.color.actionbarColor));
					title1.setBackgroundResource(R.drawable.border);
					title1.setTextColor(Color.parseColor("#ffffff"));
					title2.setBackgroundResource(R.drawable.border);
					title2.setTextColor(Color.parseColor("#ffffff"));
					return false;
				}
			});
			return view3;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The screen stays open only for request LOGIN_TAG with result code 8, and only when the
		// returned intent has FromMars set to true; every other result closes it.
		if (LOGIN_TAG == requestCode
				&& 8 == resultCode) {
			if (!data.getBooleanExtra("FromMars", false)) {
				this.finish();
			}
		} else {
			this.finish();
		}

	}

}
