/*
 * Lists ticket orders in three tabs (paid, unpaid and consumed) hosted by a FragmentTabHost, with
 * one fragment class per tab. getView inflates a custom indicator for each tab, and its touch
 * listener highlights that tab and resets the other two. onActivityResult closes the screen unless
 * a login-request result asks it to stay.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.fargment.TicketConsumptionFragment;
import com.lansanix.yilvbao.app.fargment.TicketNotPaidFragment;
import com.lansanix.yilvbao.app.fargment.TicketPaidFragment;

public class TicketOrderListActivity extends BaseActivity implements View.OnClickListener {
	private FragmentTabHost mTabHost;
	private TabHost.TabSpec mTabSpec;
	
	/**
	 * The index order matches the switch in initTabHost (0 paid, 1 unpaid, 2 consumed), and the
	 * texts also serve as the tab tags.
	 */
	private String[] texts = {"已付款", "未付款","已消费"};
	
	/**
	 * Filled one at a time by getView. Each touch listener refers to all three, which are set by
	 * the time the loop in initTabHost has finished.
	 */
	private TextView title1, title2, title3, titleText;
	private View view1, view2, view3;
	
	/**
	 * Request code that onActivityResult checks together with result code 8.
	 */
	private final int LOGIN_TAG = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specail_order_list);
		initView();
		initTabHost();
	}
	  private void initView(){
	        titleText = (TextView) findViewById(R.id.top_title);
	        titleText.setText("门票订单");
	        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
	    }
	
	private void initTabHost() {
		mTabHost = (FragmentTabHost) findViewById(R.id.specail_tabhost);
		// setup must run before any addTab call; the fragments are placed in the
		// specail_realtabcontent container.
		mTabHost.setup(TicketOrderListActivity.this, getSupportFragmentManager(), R.id.specail_realtabcontent);
		mTabHost.getTabWidget().setDividerDrawable(null);
		for (int i = 0; i < texts.length; i++) {
			mTabSpec = mTabHost.newTabSpec(texts[i]).setIndicator(getView(i));
			switch (i) {
			case 0:
				mTabHost.addTab(mTabSpec, TicketPaidFragment.class, null);
				break;

			case 1:
				mTabHost.addTab(mTabSpec, TicketNotPaidFragment.class, null);
				break;

			case 2:
				mTabHost.addTab(mTabSpec, TicketConsumptionFragment.class, null);
				break;
			}
			// The child at index i exists because the tab was added just above in the same
			// iteration.
			mTabHost.getTabWidget().getChildAt(i)
					.setBackgroundColor(getResources().getColor(R.color.white));
		}
	}

	private View getView(final int i) {
		// Only the first indicator starts highlighted, because the first tab added is the one
		// shown first.
		if (i == 0) {
			view1 = View.inflate(this, R.layout.fragment_tab_item, null);
			title1 = (TextView) view1.findViewById(R.id.tab_name);
			title1.setText(texts[i]);
			title1.setBackgroundResource(R.drawable.border);
			title1.setTextColor(getResources().getColor(R.color.actionbarColor));
			title1.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					title1.setBackgroundResource(R.drawable.border);
					title1.setTextColor(getResources().getColor(R.color.actionbarColor));
					title2.setBackgroundColor(getResources().getColor(R.color.white));
					title2.setTextColor(getResources().getColor(R.color.black));
					title3.setBackgroundColor(getResources().getColor(R.color.white));
					title3.setTextColor(getResources().getColor(R.color.black));
					return false;
				}
			});
			return view1;
		} else if (i == 1) {
			view2 = View.inflate(this, R.layout.fragment_tab_item, null);
			title2 = (TextView) view2.findViewById(R.id.tab_name);
			title2.setText(texts[i]);
			title2.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					title2.setBackgroundResource(R.drawable.border);
					title2.setTextColor(getResources().getColor(R.color.actionbarColor));
					title1.setBackgroundColor(getResources().getColor(R.color.white));
					title1.setTextColor(getResources().getColor(R.color.black));
					title3.setBackgroundColor(getResources().getColor(R.color.white));
					title3.setTextColor(getResources().getColor(R.color.black));
					return false;
				}
			});
			return view2;
		} else {
			view3 = View.inflate(this, R.layout.fragment_tab_item, null);
			title3 = (TextView) view3.findViewById(R.id.tab_name);
			title3.setText(texts[i]);
			title3.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					title3.setBackgroundResource(R.drawable.border);
					title3.setTextColor(getResources().getColor(R.color.actionbarColor));
					title1.setBackgroundColor(getResources().getColor(R.color.white));
					title1.setTextColor(getResources().getColor(R.color.black));
					title2.setBackgroundColor(getResources().getColor(R.color.white));
					title2.setTextColor(getResources().getColor(R.color.black));
					return false;
				}
			});
			return view3;
		}

	}
	 /**
	  * No view in this class is given this listener, and the switch has only a default branch.
	  */
	 @Override
	 public void onClick(View v){
	    	switch (v.getId()) {
			default:
				break;
			}
	    }
	 
	 @Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only request 10 with result 8 and FromMars set to true keeps the activity open. For
			// example, result 8 with FromMars false finishes it, and any other request or result
			// also finishes it.
			if(LOGIN_TAG == requestCode&&resultCode == 8)
			{
				boolean fromMars =data.getBooleanExtra("FromMars",false);
				if(!fromMars)
					finish();
			}else{
				finish();
			}
		}

}
