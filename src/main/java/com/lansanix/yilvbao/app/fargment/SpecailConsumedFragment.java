/*
 * Shows the logged-in user's orders, fetched from the unPaiedTicket service, in a ListView. Each
 * resume calls init. Without a user, init opens LoginActivity, using loginShown so the screen is
 * not reopened on the very next resume. With a user, init sends the user's id and password.
 * ConsumedOrderCall turns known message strings into toasts and retries when the server cannot be
 * reached. Any other result replaces the contents of the list behind the adapter.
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

public class SpecailConsumedFragment extends Fragment{
	
	private View rootView;
	private UnpaySepcailAdapter adapter;

	private ListView myList;
	private int visitTime=0;
	private ArrayList<UnpayOrderBean> list=new ArrayList<UnpayOrderBean>();
	/**
	 * The request code passed to startActivityForResult when opening the login screen.
	 */
	private final int LOGIN_TAG=10;
	
	private boolean isFresh;
	private boolean loginShown;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//避免刷新
		if(rootView==null){
			rootView = inflater.inflate(R.layout.fragment_specail_consumed, null);
			initView(rootView);
			addListener();
		}
		//缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if(parent != null){
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The reload runs on every resume, including the return from LoginActivity. If the user is
		// still not logged in, the login screen is not opened again on that return.
		init();
	}
	
	private void initView(View root){
		myList=(ListView) root.findViewById(R.id.consumed_specail_list);
		adapter=new UnpaySepcailAdapter(getActivity(), list);
		myList.setAdapter(adapter);
		
	}
	private void init(){
		UserBean userBean=AppContext.getInstance().getUserBean();
		if (userBean==null) {
			// loginShown alternates while no user is present. The first resume opens login and
			// sets it true, the second only resets it to false, and the third opens login again.
			if (!loginShown) {
				loginShown=true;
				Intent intent=new Intent(getActivity(),LoginActivity.class);
				startActivityForResult(intent, LOGIN_TAG);
			} else {
				loginShown=false;
			}
		}else {
			loginShown=false;
			// The request sends five strings: the user id, the password, then three constants as
			// they stand.
			String[] arg={userBean.getUsid(),userBean.getPwd()," ","08","11"};
			WebserviceHelper.getInstance().unPaiedTicket("getMessInfo", arg, new ConsumedOrderCall());
		}

	}
	private void addListener(){
		
	}

	
	
	@Override
	public void onStop() {
		super.onStop();
		NetDialogUtils.setNullProgress();
	}
	private class ConsumedOrderCall extends WebServiceCallBack{

		@Override
		public void failureCallBack(String result) {
			NetDialogUtils.dismissLoadDialog(true);
			if (result!=null && getActivity()!=null) {
				Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void progressCallBack() {
			NetDialogUtils.showLoadDialog(getActivity());
		}

		@Override
		public void sucessCallBack(Object result) {
			NetDialogUtils.dismissLoadDialog(false);
			if (result.toString().equals("获取数据失败")) {
				visitTime=0;
				MToast.MToastShort(getActivity(), "获取数据失败");
			}else if (result.toString().equals("访问服务器失败")) {
				// visitTime is checked before it is incremented, so failures seen at counts 0, 1
				// and 2 each call init again, up to three retries. The fourth consecutive failure
				// finds 3, shows the toast and resets the count to 0.
				if (visitTime<=2) {
					init();
					visitTime++;
				}else {
					visitTime=0;
					MToast.MToastShort(getActivity(), "网络不稳定，请稍后 ！");
				}

			}else if (result.toString().equals("暂无数据")) {
				visitTime=0;
				list.clear();
				adapter.notifyDataChanged(list);
				MToast.MToastShort(getActivity(), "暂无数据");
			}else {
				visitTime=0;
				// Any other result is read as an ArrayList of orders. It is copied into the
				// adapter's list, which is cleared first so old orders do not remain.
				ArrayList<UnpayOrderBean> orderList=(ArrayList<UnpayOrderBean>) result;
				list.clear();
				for (int i = 0; i < orderList.size(); i++) {
					list.add(orderList.get(i));
				}
				adapter.notifyDataChanged(list);
			}

		}

	}

}
