/*
 * Lists the signed-in user's unpaid orders in a ListView and reloads them from a web service every
 * time the fragment resumes. The inflated root view is cached and reused across view recreations.
 * The adapter is bound to the field list, which each successful load empties and refills in place.
 * init either starts the login screen or sends the request. UnpayOrderCall then sorts the reply
 * into one of three known message strings or a list of orders, and it resends the request on a
 * server-failure reply up to three times.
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

/**
 * 未支付订单
 */
public class TicketNotPaidFragment extends Fragment {
	private String TAG = "TicketNotPaidFragment";
	private UnpaySepcailAdapter adapter;
	private boolean isFresh;
	private View rootView;
	private ListView myList;
	private int visitTime = 0;
	private ArrayList<UnpayOrderBean> list = new ArrayList<UnpayOrderBean>();
	private final int LOGIN_TAG = 10;
	private boolean loginShown;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated only once. On later calls the cached view is first detached from
		// its old parent, because adding a view that already has a parent throws
		// IllegalStateException.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_specail_unpay, null);
			initView(rootView);
			addListener();
		}
		ViewGroup viewGroup = (ViewGroup) rootView.getParent();
		if (viewGroup != null)
			viewGroup.removeView(rootView);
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
		// Runs on every stop, paired with the showLoadDialog call in progressCallBack.
		NetDialogUtils.setNullProgress();
	}

	private void initView(View rootView) {
		myList = (ListView) rootView.findViewById(R.id.unpay_specail_list);
		adapter = new UnpaySepcailAdapter(getActivity(), list);
		myList.setAdapter(adapter);
	}

	private void init() {
		UserBean userBean = AppContext.getInstance().getUserBean();
		if (userBean == null) {
			// Example: on the first resume without a user, the login screen opens and loginShown
			// becomes true. If the user comes back still logged out, the next resume only clears
			// the flag, and the resume after that opens login again.
			if (!loginShown) {
				loginShown = true;
				Intent intent = new Intent(getActivity(),
						LoginActivity.class);
				getActivity().startActivityForResult(intent,
						LOGIN_TAG);
			} else {
				loginShown = false;
			}
		} else {
			loginShown = false;
			// The arguments are the user id, the password, a single space and two fixed codes. The
			// last code is the only one that differs from the paid-orders request.
			String info[] = new String[5];
			info[0] = userBean.getUsid();
			info[1] = userBean.getPwd();
			info[2] = " ";
			info[3] = "01";
			info[4] = "00";
			WebserviceHelper.getInstance().unPaiedTicket("getMessInfo", info,
					new UnpayOrderCall());
		}
	}

	private void addListener() {

	}

	private class UnpayOrderCall extends WebServiceCallBack {

		@Override
		public void failureCallBack(String message) {
			NetDialogUtils.dismissLoadDialog(true);
			if (message != null)
				MToast.MToastShort(getActivity(), message);
		}

		@Override
		public void progressCallBack() {
			NetDialogUtils.showLoadDialog(getActivity());
		}

		@SuppressWarnings("unchecked")
		@Override
		public void sucessCallBack(Object result) {
			NetDialogUtils.dismissLoadDialog(false);

			if (result.toString().equals("获取数据失败")) {
				visitTime = 0;
				MToast.MToastShort(getActivity(), "获取数据失败");
				myList.setVisibility(View.GONE);
			} else if (result.toString().equals("访问服务器失败")) {
				// Resends while visitTime is 0, 1 or 2. The fourth server-failure reply in a row
				// shows the unstable-network notice and resets the counter.
				if (visitTime <= 2) {
					init();
					visitTime++;
				} else {
					visitTime = 0;
					MToast.MToastShort(getActivity(), "网络不稳定，请稍后 ！");
				}
			} else if (result.toString().equals("暂无数据")) {
				visitTime = 0;
				MToast.MToastShort(getActivity(), "暂无数据");
				myList.setVisibility(View.GONE);
			} else {
				myList.setVisibility(View.VISIBLE);
				visitTime = 0;
				// Any reply that is not one of the three message strings is treated as the order
				// list. The shared list is cleared and refilled rather than replaced, so the
				// adapter keeps the same instance.
				ArrayList<UnpayOrderBean> temp = (ArrayList<UnpayOrderBean>) result;
				list.clear();
				for (int i = 0; i < temp.size(); i++) {
					list.add(temp.get(i));
				}
				adapter.notifyDataChanged(list);
			}
		}

	}

}
