/*
 * Shows the signed-in user's orders, fetched from a web service, in a list that reloads on every
 * resume. init either opens login when no user is stored or sends the query with the user's id and
 * password. ConsumedOrderCall shows or dismisses a loading dialog and turns the reply into rows, a
 * message or a retry. loginDeclined and visitTime carry state between these calls.
 */
package com.lansanix.yilvbao.app.fargment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.UnpaySepcailAdapter;
import com.lansanix.yilvbao.app.bean.UnpayOrderBean;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.ui.LoginActivity;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.threadpool.webservice.WebServiceCallBack;

import java.util.ArrayList;

public class TicketConsumptionFragment extends Fragment{
	private View rootView;
	private UnpaySepcailAdapter adapter;
	private ListView myList;

	private boolean isFresh;
	/**
	 * Counts consecutive server-unreachable replies; every other outcome resets it to 0.
	 */
	private int visitTime=0;
	private ArrayList<UnpayOrderBean> list=new ArrayList<UnpayOrderBean>();
	 private final int LOGIN_TAG=10;
	private boolean loginDeclined=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built once and kept. On later calls it is first detached from its old
		// parent, because a view may have only one parent and adding it again would throw.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_specail_consumed, null);
			initView(rootView);
			addListener();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Data is reloaded on every resume. With no user signed in, the login screen is opened
		// instead, except on the resume right after the user backed out of it.
		init();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from login still without a user sets the flag, so the onResume that follows
		// skips opening login once.
		if (requestCode == LOGIN_TAG && AppContext.getInstance().getUserBean() == null) {
			loginDeclined = true;
		}
	}
	private void initView(View root){
		myList=(ListView) root.findViewById(R.id.consumed_specail_list);
		adapter=new UnpaySepcailAdapter(getActivity(), list);
		myList.setAdapter(adapter);
	}
	private void init(){
		UserBean userBean = AppContext.getInstance().getUserBean();
		if (userBean == null) {
			if (!loginDeclined) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivityForResult(intent, LOGIN_TAG);
			} else {
				// The skipped resume clears the flag, so the next resume without a user opens
				// login again.
				loginDeclined = false;
			}

		} else {
			loginDeclined = false;
			String[] args={userBean.getUsid(),userBean.getPwd()," ","01","11"};
			WebserviceHelper.getInstance().unPaiedTicket("getMessInfo", args, new ConsumedOrderCall());
		}
	}
	private void addListener(){
	}
	
	
	
 private class ConsumedOrderCall extends WebServiceCallBack{

	@Override
	public void failureCallBack(String arg0) {
		NetDialogUtils.dismissLoadDialog(true);
		if (arg0 != null) {
			MToast.MToastShort(getActivity(), arg0);
		}
	}

	@Override
	public void progressCallBack() {
		NetDialogUtils.showLoadDialog(getActivity());
	}

	@Override
	public void sucessCallBack(Object arg0) {
		NetDialogUtils.dismissLoadDialog(false);
		
		// Replies that are not order data arrive as fixed strings, and they are matched by text
		// before any cast.
		if (arg0.toString().equals("获取数据失败")) {
			visitTime=0;
			MToast.MToastShort(getActivity(), "获取数据失败");
		} else if (arg0.toString().equals("访问服务器失败")) {
			// Retries through init while visitTime is 0, 1 or 2, which allows up to three retries;
			// the fourth failure in a row, seen with visitTime 3, shows the toast and resets the
			// count.
			if(visitTime<=2){
				init();
				visitTime++;
			}else{
				visitTime=0;
				MToast.MToastShort(getActivity(), "网络不稳定，请稍后 ！");
			}
		} else if (arg0.toString().equals("暂无数据")) {
			visitTime=0;
			MToast.MToastShort(getActivity(), "暂无数据");
			myList.setVisibility(View.GONE);
		} else {
			myList.setVisibility(View.VISIBLE);
			visitTime=0;
			ArrayList<UnpayOrderBean> orderList=(ArrayList<UnpayOrderBean>) arg0;
			// The list is cleared and refilled rather than replaced, because the adapter was given
			// this same list object in initView.
			list.clear();
			for(int i=0;i<orderList.size();i++){
				list.add(orderList.get(i));
			}
			adapter.notifyDataChanged(list);

		}
		
	}
	 
 }
@Override
public void onStop() {
	super.onStop();
	NetDialogUtils.setNullProgress();
}
	
	
}
