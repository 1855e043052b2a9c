/*
 * Shows a list of the user's specialty orders fetched from a web service, and fetches it again
 * every time the fragment resumes. onResume calls init. If a user is stored, init sends a
 * getMessInfo request built from that user's id and password; if not, it may open LoginActivity.
 * PayOrderCall receives the reply and either shows a message, retries the request, or copies the
 * returned orders into the list that backs the adapter. The root view, adapter and list are
 * created once and reused when the view is recreated, and visitTime is shared by init and the
 * callback to limit automatic retries.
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
 * 已支付特产
 *
 */
public class SpecailPayFragment extends Fragment {
	
	//记录网络访问次数
	private int visitTime=0;
	private View rootView;
	private ListView myList;
	private UnpaySepcailAdapter adapter;
	/**
	 * This one list instance is handed to the adapter in initView, so the callbacks clear and
	 * refill it instead of assigning a new list.
	 */
	private ArrayList<UnpayOrderBean> list=new ArrayList<UnpayOrderBean>();
	private boolean isFresh;
	private boolean loginShown;
	/**
	 * 登录时候requestCode
	 */
	private final int LOGIN_TAG=10;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in rootView so a later onCreateView reuses it together with
		// its adapter and rows.
		if (rootView == null) {

			rootView = inflater.inflate(R.layout.fragment_specail_pay, null);
			initView(rootView);
			addListener();
		}
		// A reused view may still be attached to the previous container, and Android refuses to
		// add a view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		NetDialogUtils.setNullProgress();
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//打开界面，直接刷新
		init();
		
	}
	
	private void initView(View view) {
		this.myList=(ListView) view.findViewById(R.id.paid_specail_list);
		this.adapter = new UnpaySepcailAdapter(getActivity(), list);
		this.myList.setAdapter(adapter);
		
	}

	/**
	 * 获取数据
	 */
	private void init() {
		
		UserBean userBean = AppContext.getInstance().getUserBean();
		//判断是否登录
		if (userBean != null) {
			// Cleared so that, if the user is later missing again, the next resume opens the login
			// screen.
			loginShown = false;
			
			//获取数据
			String[] mParameters = new String[]{userBean.getUsid(),userBean.getPwd()," ","08","02"};
			WebserviceHelper.getInstance().unPaiedTicket("getMessInfo", mParameters, new PayOrderCall());	
			
		} else {
			// Without a stored user, loginShown alternates. The first resume opens LoginActivity.
			// The resume after coming back from it, still without a user, only clears the flag, so
			// login does not reopen at once. The resume after that opens it again.
			if (!loginShown) {
				loginShown = true;
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				// Started through the activity, so the result carrying request code LOGIN_TAG is
				// delivered to the activity's onActivityResult.
				getActivity().startActivityForResult(intent, LOGIN_TAG);
			} else {
				loginShown = false;
			}
			
		}
	}
	
	private void addListener() {
	}
	
	/**
	 * 订单信息回调
	 *
	 */
	private class PayOrderCall extends WebServiceCallBack{

		@Override
		public void failureCallBack(String errMsg) {
			NetDialogUtils.dismissLoadDialog(true);
			// The reply can arrive after the fragment is detached, when getActivity() returns
			// null.
			if(errMsg!=null && getActivity()!=null){
				// A duration of 0 equals Toast.LENGTH_SHORT.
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
			//将动画停止
			NetDialogUtils.dismissLoadDialog(false);
	
			// The reply is matched by its string form against fixed messages, and anything that
			// matches none of them is treated as the order list.
			if(obj.toString().equals("获取数据失败")){
				visitTime=0;
				
				MToast.MToastShort(getActivity(), "获取数据失败");

			}else if(obj.toString().equals("访问服务器失败")){
				//记录访问次数
				if(visitTime<=2){
					// A retry happens while visitTime is 0, 1 or 2, so consecutive server failures
					// trigger three new requests. The fourth failure in a row shows the warning
					// and resets the count. The new request is sent before the count is raised.
					init();
					visitTime++;
				}else{
					visitTime=0;

					MToast.MToastShort(getActivity(), "网络不稳定，请稍后 ！");
				}
			}else if(obj.toString().equals("暂无数据")){
				// An empty result still clears the previous rows, so old orders do not stay on
				// screen.
				visitTime=0;
				list.clear();
				adapter.notifyDataChanged(list);
				MToast.MToastShort(getActivity(), "暂无数据");

			}else{
				visitTime=0;
				// Unchecked cast: a reply that matches none of the messages above must be an
				// ArrayList of UnpayOrderBean, or this line throws ClassCastException.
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
