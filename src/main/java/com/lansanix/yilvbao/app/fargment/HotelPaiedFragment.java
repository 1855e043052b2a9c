/*
 * Loads the logged-in user's hotel orders into a list each time the fragment resumes. onResume
 * calls init, which either opens the login screen or sends a web service request; the
 * PaiedOrderCall callback then refills the list shared with the adapter. Outcomes are told apart
 * by comparing the result's text with fixed messages, and a server-access failure retries through
 * init.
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
import com.lansanix.yilvbao.app.adpter.HotelOrderListAdapter;
import com.lansanix.yilvbao.app.bean.UnpayOrderBean;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.ui.LoginActivity;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.threadpool.webservice.WebServiceCallBack;

import java.util.ArrayList;

public class HotelPaiedFragment extends Fragment {
    private ListView myList;
    private HotelOrderListAdapter adapter;
    /**
     * Handed to the adapter at construction, so it is refilled in place rather than replaced.
     */
    private ArrayList<UnpayOrderBean> list = new ArrayList<UnpayOrderBean>();
    /**
     * Consecutive retries after a server-access failure; reset by every other success outcome, but
     * not by failureCallBack.
     */
    private int visitTime = 0;
    private final int LOGIN_TAG = 10;
    private boolean isFresh;
    private boolean loginShown;
    private View rootView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once per fragment instance, so initView and addListener run only once and the
        // adapter and its rows survive later view requests.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hotal_paied, null);
            initView(rootView);
            addListener();
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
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
    
    private void initView(View view) {
        myList = (ListView) view.findViewById(R.id.paied_hotal_list);
        adapter = new HotelOrderListAdapter(getActivity(), list);
        myList.setAdapter(adapter);
    }
    
    private void init() {
        UserBean userBean = AppContext.getInstance().getUserBean();
        if (userBean == null) {
            // Example: with no user, login opens and the flag is set; returning still logged out
            // finds it set, clears it and opens nothing, so the resume after that opens login
            // again.
            if (!loginShown) {
                loginShown = true;
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, LOGIN_TAG);
            } else {
                loginShown = false;
            }
        }
        else {
            loginShown = false;
            // The user's id and password, then a single space and two fixed codes.
            String[] requestString = { userBean.getUsid(), userBean.getPwd(),
                    " ", "06", "02" };
            WebserviceHelper.getInstance().unPaiedTicket("getMessInfo",
                    requestString, new PaiedOrderCall());
        }
    }
    
    private void addListener() {
        
    }
    
    @Override
    public void onStop() {
        super.onStop();
        NetDialogUtils.setNullProgress();
    }
    
    private class PaiedOrderCall extends WebServiceCallBack {
        
        @Override
        public void failureCallBack(String errorMessage) {
            NetDialogUtils.dismissLoadDialog(true);
            if (errorMessage != null) {
                MToast.MToastShort(getActivity(), errorMessage);
            }
        }
        
        @Override
        public void progressCallBack() {
            NetDialogUtils.showLoadDialog(getActivity());
        }
        
        @Override
        public void sucessCallBack(Object result) {
            NetDialogUtils.dismissLoadDialog(false);
            // Each known message text is checked before the last branch casts the result to the
            // order list.
            if (result.toString().equals("获取数据失败")) {
                visitTime = 0;
                MToast.MToastShort(getActivity(), "获取数据失败");
            }
            else if (result.toString().equals("访问服务器失败")) {
                // Trace: counts 0, 1 and 2 each pass and send another request, allowing three
                // retries after the first failure; at 3 the count resets and a network-unstable
                // toast shows.
                if (visitTime <= 2) {
                    init();
                    visitTime++;
                }
                else {
                    visitTime = 0;
                    MToast.MToastShort(getActivity(), "网络不稳定，请稍后 ！");
                }
            }
            else if (result.toString().equals("暂无数据")) {
                visitTime = 0;
                MToast.MToastShort(getActivity(), "暂无数据");
                // Hides the list but leaves its previous rows in place.
                myList.setVisibility(View.GONE);
            }
            else {
                myList.setVisibility(View.VISIBLE);
                visitTime = 0;
                ArrayList<UnpayOrderBean> orderList = (ArrayList<UnpayOrderBean>) result;
                // Clearing and copying into the existing list keeps the adapter and this fragment
                // on the same instance.
                list.clear();
                for (int i = 0; i < orderList.size(); i++) {
                    list.add(orderList.get(i));
                }
                adapter.notifyDataChanged(list);
            }
        }
        
    }
    
}
