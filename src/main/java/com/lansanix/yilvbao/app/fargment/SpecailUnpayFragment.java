/*
 * Follows the same request-and-display flow as SpecailPayFragment, with its own layout, its own
 * list view id, and "00" instead of "02" as the last request parameter. On every resume init
 * either calls getMessInfo with the stored user's id and password or, when no user is stored,
 * opens LoginActivity on alternate resumes. UnpayOrderCall handles the reply: it shows a message,
 * retries up to three times, or refills the list that the adapter was built on. rootView, the
 * adapter and the list are built once and kept while the fragment instance lives.
 */
package com.lansanix.yilvbao.app.fargment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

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

/**
 * 未支付特产界面
 *
 */
public class SpecailUnpayFragment extends Fragment {

	//记录网络访问次数
	private int visitTime=0;
	
	private View rootView;
	private ListView myList;
	private UnpaySepcailAdapter adapter;
	/**
	 * Passed to the adapter once in initView, so every update clears and refills this same object.
	 */
	private ArrayList<UnpayOrderBean> list=new ArrayList<UnpayOrderBean>();
	private boolean isFresh;
	private boolean loginShown;

	/**
	 * 登录时候请求码
	 */
	private final int LOGIN_TAG=10;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating only on the first call keeps the loaded rows when the fragment's view is torn
		// down and rebuilt.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_specail_unpay, null);
			initView(rootView);
			addListener();
		}
		// The cached view may still sit in its old container, and adding a view that already has a
		// parent throws, so it is removed first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		init();
		
	}
	
	@Override
	public void onStop() {
		super.onStop();
		NetDialogUtils.setNullProgress();
		
	}
	
	private void initView(View view) {
		this.myList=(ListView) view.findViewById(R.id.unpay_specail_list);
		this.adapter = new UnpaySepcailAdapter(getActivity(), list);
		this.myList.setAdapter(adapter);
	}

	/**
	 * 获取数据
	 */
	private void init() {
		UserBean userBean = AppContext.getInstance().getUserBean();
		if (userBean != null) {
			// Reset here so the login screen can open again if the user is later missing.
			loginShown = false;
			//判断是否登录,获取数据
			String[] mParameters = new String[]{userBean.getUsid(),userBean.getPwd()," ","08","00"};
			WebserviceHelper.getInstance().unPaiedTicket("getMessInfo", mParameters, new UnpayOrderCall());
		} else {
			// On the first resume with no user, login opens. On the resume right after returning
			// from it, still without a user, the flag is only cleared, so the screen does not
			// reopen immediately.
			if (!loginShown) {
				loginShown = true;
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				getActivity().startActivityForResult(intent, LOGIN_TAG);
			} else {
				loginShown = false;
			}
		}
	}
	
	private void addListener() {
	}


	/**
	 * 未支付订单回调
	 *
	 */
	private class UnpayOrderCall extends WebServiceCallBack {

		@Override
		public void failureCallBack(String errMsg) {
			NetDialogUtils.dismissLoadDialog(true);
			// getActivity() is null once the fragment has been detached, which can happen before a
			// slow reply arrives.
			if(errMsg!=null && getActivity()!=null){
				Toast.makeText(getActivity(), errMsg, 0).show();
			}
		}

		@Override
		public void progressCallBack() {
			NetDialogUtils.showLoadDialog(getActivity());
		}

		@SuppressWarnings("unchecked")
		@Override
		public void sucessCallBack(Object obj) {
			
			//结束动画效果
			NetDialogUtils.dismissLoadDialog(false);
			
			// The reply is compared by toString against three fixed messages, and any other reply
			// is cast to the order list.
			if(obj.toString().equals("获取数据失败")){
				visitTime=0;
				MToast.MToastShort(getActivity(), "获取数据失败");
			}else if(obj.toString().equals("访问服务器失败")){
				//记录访问次数
				if(visitTime<=2){
					// visitTime of 0, 1 and 2 each allow one retry, three in total. A fourth
					// consecutive failure, seen with visitTime at 3, shows the warning and starts
					// the count over.
					init();
					visitTime++;
				}else{
					visitTime=0;
					MToast.MToastShort(getActivity(), "网络不稳定，请稍后 ！");
				}
			}else if(obj.toString().equals("暂无数据")){
				// No data clears the rows that were shown before, instead of leaving the last
				// result visible.
				visitTime=0;
				list.clear();
				adapter.notifyDataChanged(list);
				MToast.MToastShort(getActivity(), "暂无数据");
			}else{
				visitTime=0;
				// This throws ClassCastException if the reply is neither one of the messages above
				// nor an ArrayList of UnpayOrderBean.
				ArrayList<UnpayOrderBean> orderList=(ArrayList<UnpayOrderBean>) obj;
				list.clear();
				for (int i = 0; i < orderList.size(); i++) {
					list.add(orderList.get(i));
				}
				adapter.notifyDataChanged(list);
			}
		
		}
		
		
	}
}
