/*
 * Lists the travel cards a user can buy and sends a tapped card to TravelBuyActivity, checking
 * real-name verification first. initData finds the views, wraps mTravelCardBean in a
 * TravelCardBuyAdapter, wires pull-to-refresh and calls getTravelCardList. That call sends
 * "getMessInfo" with the user's credentials to WebserviceHelper, and TravelCardListCall handles
 * the reply. The callback shows and dismisses the load dialog, turns fixed reply strings into
 * toasts, and otherwise replaces mTravelCardBean. In every success case it then pushes the current
 * bean to the adapter.
 */
package com.lansanix.yilvbao.app.fargment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.TravelCardBuyAdapter;
import com.lansanix.yilvbao.app.bean.TravelCardBean;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.constants.Concast;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.ui.SubmitBankCardNextActivity;
import com.lansanix.yilvbao.app.ui.TravelBuyActivity;
import com.lansanix.yilvbao.app.utils.EctripMd5;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.threadpool.webservice.WebServiceCallBack;

public class TravelCardOverdueFragment extends BaseFragment implements View.OnClickListener {

    private TravelCardBuyAdapter mAdapter;
    private RecyclerView rl_list;
    private SwipeRefreshLayout srl_list;
    /**
     * Starts as an empty bean so the adapter has data before the first reply arrives. It is
     * replaced only by a successful typed reply.
     */
    private TravelCardBean mTravelCardBean = new TravelCardBean();

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_travelcard_type, container, false);
        return rootView;
    }

    @Override
    public void initData() {
        super.initData();
        // The views are looked up by hand from rootView here, not bound by annotation.
        srl_list = rootView.findViewById(R.id.srl_list);
        rl_list = rootView.findViewById(R.id.rl_list);
        rl_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new TravelCardBuyAdapter(getActivity(), mTravelCardBean, new TravelCardBuyAdapter.Listener() {
            @Override
            public void onItemClick(TravelCardBean.Node bean) {
                // The cached real-name flag is checked first. Only when it is false does
                // checkUserIsReal ask again before deciding where to go.
                if (AppContext.getInstance().getUserBean().getReal()) {
                    if (bean != null) {
                        // Passes the card's ID and binding flag, and always sets isRealName to
                        // true, because this branch runs only for verified users.
                        startActivity(new Intent(getActivity(), TravelBuyActivity.class).putExtra("id", bean.getID()).putExtra("isbind", bean.getISBINDING()).putExtra("isRealName", true));
                    }
                } else {
                    AppContext.checkUserIsReal(getActivity(), new AppContext.OnCheckUserIsRealListener() {
                        @Override
                        public void onCheckResult(boolean isReal) {
                            if (isReal) {
                                startActivity(new Intent(getActivity(), TravelBuyActivity.class).putExtra("id", bean.getID()).putExtra("isbind", bean.getISBINDING()).putExtra("isRealName", true));
                            } else {
                                // Unverified users see "please complete real-name verification
                                // first" and are sent to SubmitBankCardNextActivity.
                                MToast.MToastShort(getActivity(), "请先进行实名认证");
                                startActivity(new Intent(getActivity(), SubmitBankCardNextActivity.class));
                            }
                        }

                        @Override
                        public void onNetError() {

                        }
                    });
                }
            }
        });
        rl_list.setAdapter(mAdapter);
        srl_list.setColorSchemeColors(Concast.schemeColors);
        srl_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTravelCardList();
                // The spinner is stopped right away; the callback stops it again and manages the
                // load dialog.
                srl_list.setRefreshing(false);
            }
        });
        getTravelCardList();//获取旅游卡列表
    }

    public void getTravelCardList() {
        UserBean userBean = AppContext.getInstance().getUserBean();
        // Without a user no request is sent, and only the spinner is reset.
        if (userBean == null) {
            if (srl_list != null) {
                srl_list.setRefreshing(false);
            }
            return;
        } else {
            String[] str = new String[3];
            str[0] = userBean.getUserName();//用戶名
            str[1] = EctripMd5.md5(userBean.getPwd());//用戶密碼
            // The third argument is always a single space.
            str[2] = " ";

            WebserviceHelper.getInstance().getTravelCardBuyList
                    ("getMessInfo", str, new TravelCardListCall());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private class TravelCardListCall extends WebServiceCallBack {

        @Override
        public void sucessCallBack(Object o) {
            if (srl_list != null) {
                srl_list.setRefreshing(false);
            }
            NetDialogUtils.dismissLoadDialog(false);
            // The service returns these fixed strings instead of a bean. Each one only shows a
            // toast and leaves mTravelCardBean as it was.
            if (o.toString().equals("获取数据失败")) {
                MToast.MToastShort(getActivity(), "获取数据失败");
            } else if (o.toString().equals("访问服务器失败")) {
                MToast.MToastShort(getActivity(), "网络不稳定，请稍后 ！");
            } else if (o.toString().equals("暂无数据")) {
                MToast.MToastShort(getActivity(), "暂无数据");
            } else {
                mTravelCardBean = (TravelCardBean) o;
            }
            // Runs for every success reply, so an error string makes the adapter show the last
            // good data again, or the empty starting bean.
            mAdapter.setUpData(mTravelCardBean);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void progressCallBack() {
            // The dialog shown here is dismissed in both sucessCallBack and failureCallBack.
            NetDialogUtils.showLoadDialog(getActivity());
        }

        @Override
        public void failureCallBack(String errMsg) {
            if (srl_list != null) {
                srl_list.setRefreshing(false);
            }
            NetDialogUtils.dismissLoadDialog(true);
            // The error text is shown only when it is non-null; the spinner and dialog are reset
            // in every case.
            if (errMsg != null) {
                MToast.MToastShort(getActivity(), errMsg);
            }
        }
    }
}
