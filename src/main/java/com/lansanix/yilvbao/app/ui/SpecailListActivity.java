/*
 * Fetches the list of specialty providers and immediately opens SpecailDetailActivity for the
 * first one, then finishes itself. No layout is set here, so the activity serves only as a loader.
 * The request callback handles the three fixed failure strings with retries or messages. On
 * success it copies the providers into list, which init() creates in onCreate.
 */
package com.lansanix.yilvbao.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.SpecailProvidBean;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.crouton.Configuration;
import com.miriria.crouton.Style;
import com.miriria.threadpool.webservice.WebServiceCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 特产列表详情 */
@SuppressLint("HandlerLeak")
public class SpecailListActivity extends BaseActivity {
	private List<com.lansanix.yilvbao.app.bean.SpecailProvidBean> list;
	/**
	 * Retry counter for the service-failure reply, reset on other outcomes. It is separate from
	 * isFresh, which governs transport failures.
	 */
	private int visitTime = 0;
	/**
	 * True until the first transport failure. That first failure triggers one silent retry.
	 */
	private boolean isFresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNetworkData();// 初始网络数据请求
		init();// 初始化列表
		addListener();// 初始化监听器
	}
	private void initView() {
		( (TextView)findViewById(R.id.top_title) ).setText("特产列表");
		findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SpecailListActivity.this.finish();
			}
		});
	}

	/** 初始化网络数据 */
	private void initNetworkData() {
		// Fixed request arguments. No extras influence which providers are fetched.
		String[] args = { "", "", "08" };
		WebserviceHelper.getInstance().getSpecial("getMessInfo", args, new SpecialCall());

	}

	/** 界面初始化 */
	private void init() {
		list = new ArrayList<com.lansanix.yilvbao.app.bean.SpecailProvidBean>();
	}

	/** 为各个控件添加事件监听器 */
	private void addListener() {

	}

	/** 特产列表接口回调处理类 */
	@SuppressLint("ShowToast")
	private class SpecialCall extends WebServiceCallBack {
		@Override
		public void failureCallBack( String message ) {
			NetDialogUtils.dismissLoadDialog(true);
			// Only the first failure retries. Later failures show the message both as a toast
			// (when it is non-null) and as a crouton.
			if (isFresh) {
			initNetworkData();
			isFresh = false;
			} else {
				if ( message != null ) {
					Toast.makeText(SpecailListActivity.this, message,
							   Toast.LENGTH_SHORT).show();
					}
				showCrouton(message, Style.CONFIRM, Configuration.DEFAULT);
			}
		}

		@Override
		public void progressCallBack() {
			NetDialogUtils.showLoadDialog(SpecailListActivity.this);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void sucessCallBack( Object result ) {
			NetDialogUtils.dismissLoadDialog(false);
			if ( result.toString().equals("获取数据失败") ) {
				visitTime = 0;
				MToast.MToastShort(SpecailListActivity.this, "获取数据失败 !");
			} else if ( result.toString().equals("访问服务器失败") ) {
				// Same scheme as the detail screen: three re-requests at visitTime 0, 1 and 2,
				// then a message and a reset.
				if ( visitTime <= 2 ) {
					initNetworkData();
					visitTime++;
				} else {
					visitTime = 0;
					MToast.MToastShort(SpecailListActivity.this, "网络不稳定 ，请稍后 ！");
				}
			} else if ( result.toString().equals("暂无数据") ) {
				visitTime = 0;
				MToast.MToastShort(SpecailListActivity.this, "暂无数据 ！");
			} else {
				visitTime = 0;
				List<SpecailProvidBean> tmpList = ( List<SpecailProvidBean> )result;
				list.clear();
				for ( int i = 0; i < tmpList.size(); i++ ) {
					list.add(tmpList.get(i));
				}
				if ( list.isEmpty() ) {
					MToast.MToastShort(SpecailListActivity.this, "暂无数据 ！");
					return;
				}
				Intent intent = new Intent(SpecailListActivity.this, SpecailDetailActivity.class);
				// Only the first provider is passed on. An empty result shows the no-data message above.
				intent.putExtra("specailBean", ( Serializable )list.get(0)); // 获取第一个item
				startActivity(intent);
				// Finishing removes this loader from the back stack, so going back from the detail
				// screen skips it.
				finish();
			}
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releases the loading-dialog reference, which also covers the finish() after forwarding.
		NetDialogUtils.setNullProgress();
	}

}
