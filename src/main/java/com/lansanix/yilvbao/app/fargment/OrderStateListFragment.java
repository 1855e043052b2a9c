/*
 * Shows the signed-in user's orders for one of four states in a swipe-to-refresh list, and sends
 * taps on each order to detail, payment, refund, cancel or delete actions. setStateType picks the
 * state, and loadDataList then calls one of four loaders. Each loader sends a web service request
 * whose callback fills the shared list and hands it to OrderAllAdapter. Loading starts when the
 * page becomes visible, when its view is first built while visible, on pull-to-refresh, and on two
 * EventBus string events. Every request reads the current user from AppContext, and with no user
 * signed in the list is cleared instead.
 */
package com.lansanix.yilvbao.app.fargment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.OrderAllAdapter;
import com.lansanix.yilvbao.app.bean.ModifyConcactBean;
import com.lansanix.yilvbao.app.bean.OnlyStrBean;
import com.lansanix.yilvbao.app.bean.UnpayOrderBean;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.constants.Concast;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.ui.HotelOrderDetailActivity;
import com.lansanix.yilvbao.app.ui.OrderRefundActivity;
import com.lansanix.yilvbao.app.ui.TicketOridDetailActivity;
import com.lansanix.yilvbao.app.ui.TravelCardOrderDetailActivity;
import com.lansanix.yilvbao.app.ui.TravelCardOrderNoConsumptionActivity;
import com.lansanix.yilvbao.app.ui.WebViewActivity;
import com.lansanix.yilvbao.app.ui.WebViewTravelCardActivity;
import com.lansanix.yilvbao.app.utils.EctripMd5;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.threadpool.webservice.WebServiceCallBack;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单状态列表
 */
public class OrderStateListFragment extends BaseFragment {

    /**
     * Selects which loader loadDataList calls; the constructor sets allOrder as the default.
     */
    public enum StateType {
        allOrder, unPayOrder, payOrder, refundOrder
    }

    /**
     * Inflated once and kept when the view is recreated, so the widget fields below stay bound to
     * it after the first initView.
     */
    View view;
    /**
     * Last value passed to setUserVisibleHint; forView and the update event check it before
     * loading.
     */
    private boolean mIsVisibleToUser; //是否对用户可见
    private StateType mStateType; //状态类型

    private LinearLayout lin_nodata_layout;
    private SwipeRefreshLayout swiperefreshlayout;
    private RecyclerView mRecyclerView;

    /**
     * Request code passed to every startActivityForResult call for the order detail and web
     * payment screens.
     */
    private static final int PAY_DETAIL = 521;
    /**
     * Count of consecutive '访问服务器失败' replies, shared by all four list callbacks. The first three
     * such replies find 0, 1 and 2 and raise it to 3. The fourth finds 3, fails the <= 2 check,
     * resets it to 0 and shows a toast. Any other reply resets it to 0.
     */
    private int visitTime = 0;

    /**
     * Single list instance handed to OrderAllAdapter in forView. Callbacks clear and refill it in
     * place rather than replacing it, then pass it to setUpData.
     */
    private ArrayList<UnpayOrderBean> list = new ArrayList<>();
    private final int LOGIN_TAG = 10;

    /**
     * Created in forView, so it is null until the view is first built; loadDataList reaches the
     * loaders only after that, because it checks mRecyclerView first.
     */
    private OrderAllAdapter orderAdapter = null;

    public OrderStateListFragment() {
        mStateType = StateType.allOrder;
    }

    /**
     * Takes effect only on the next loadDataList call; it does not reload by itself.
     */
    public void setStateType(StateType stateType) {
        mStateType = stateType;
    }

    //刷新数据
    public void loadDataList() {
        // Null until forView runs, so a call from setUserVisibleHint before the view exists does
        // nothing; forView repeats the call once the widgets are bound.
        if (mRecyclerView != null) {
            // When signed out, the list is emptied and the no-data placeholder hidden, so the page
            // shows neither orders nor the empty message, and no request is sent.
            if (AppContext.getInstance().getUserBean() == null) {
                if (list != null) {
                    list.clear();
                }
                if (orderAdapter != null) {
                    orderAdapter.setUpData(list);
                }
                lin_nodata_layout.setVisibility(View.GONE);
                return;
            }
            // Each branch picks the loader whose request carries the matching value in the fifth
            // parameter slot; see the param arrays in the loaders below.
            if (mStateType.equals(StateType.allOrder)) {
                initDateList();
            } else if (mStateType.equals(StateType.unPayOrder)) {
                getUnPlayList();
            } else if (mStateType.equals(StateType.payOrder)) {
                getPlayList();
            } else if (mStateType.equals(StateType.refundOrder)) {
                getRefundList();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent can fire for the whole life of
        // the fragment, including while its view is detached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored even when false, so forView and onEvent can check it later; a true value loads at
        // once if the view already exists.
        mIsVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            loadDataList();
        }
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated only on the first call; later calls reuse the same view and widgets, so the
        // loaded list is kept.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order_state_list, null);
            forView();
        }
        // A View can have only one parent, and adding a cached view that is still attached to the
        // previous container throws. It is therefore detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void forView() {
        lin_nodata_layout = view.findViewById(R.id.lin_nodata_layout);
        swiperefreshlayout = view.findViewById(R.id.swiperefreshlayout);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the shared list and mListener, whose callbacks send item button
        // events back to this fragment.
        orderAdapter = new OrderAllAdapter(getActivity(), list, mListener);
        mRecyclerView.setAdapter(orderAdapter);

        swiperefreshlayout.setColorSchemeColors(Concast.schemeColors);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, and request progress is shown by the
                // NetDialogUtils dialog instead; the callbacks also stop the spinner when a reply
                // arrives.
                swiperefreshlayout.setRefreshing(false);
                loadDataList();
            }
        });
        // Covers the case where setUserVisibleHint(true) arrived before the view existed and its
        // load was skipped.
        if (mIsVisibleToUser) {
            loadDataList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event_str) {
        // Order updates reload only the visible page; pages off screen load when they next become
        // visible.
        if (event_str.equals("updateUiOrderMessageSuccess")) {
            if (mIsVisibleToUser) {
                loadDataList();
            }
        } else if (event_str.equals("exitLoginUser")) {
            // Logout reloads every registered page whatever its visibility; with no user signed
            // in, this clears its list.
            loadDataList();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    private void deleteOrder(final UnpayOrderBean bean) {
        // A signed-in user is required, since getUserBean() is used without a null check. Unlike
        // the list loaders, which send getUsid and the stored password, this request sends the
        // user name and an MD5 of the password.
        String usid = AppContext.getInstance().getUserBean().getUserName();
        String pwd = EctripMd5.md5(AppContext.getInstance().getUserBean().getPwd());
        String orderId = bean.getOrid();
        String productType = bean.getProductType();//1是门票/酒店 2是卡
        String[] param = {usid, pwd, orderId, productType};
        WebserviceHelper.getInstance().deleteOrderListItem("getMessInfo", param, new WebServiceCallBack() {
            
            // The progress callbacks carry RequiresApi for API 17 and show the shared load dialog,
            // which the success and failure callbacks dismiss.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void progressCallBack() {
                NetDialogUtils.showLoadDialog(getActivity());
            }

            @Override
            public void sucessCallBack(Object o) {
                NetDialogUtils.dismissLoadDialog(true);
                // Any result that is not an OnlyStrBean is dropped after the dialog closes, with
                // no message.
                if (o == null || !(o instanceof OnlyStrBean)) {
                    return;
                }
                OnlyStrBean onlyStrBean = (OnlyStrBean) o;
                // On status '0', the order is removed from the local list without a refetch, and
                // its data text is shown if present. The message text is then shown whatever the
                // status, so a success can show two toasts.
                if (onlyStrBean.getStatus().equals("0")) {
                    list.remove(bean);
                    orderAdapter.setUpData(list);
                    if (!TextUtils.isEmpty(onlyStrBean.getData())) {
                        MToast.MToastShort(getActivity(), onlyStrBean.getData());
                    }
                }
                if (!TextUtils.isEmpty(onlyStrBean.getMessage())) {
                    MToast.MToastShort(getActivity(), onlyStrBean.getMessage());
                }
            }

            @Override
            public void failureCallBack(String error) {
                NetDialogUtils.dismissLoadDialog(true);
                if (error != null) {
                    MToast.MToastShort(getActivity(), error);
                }
            }
        });
    }

    /**
     * 取消预约-旅游年卡
     *
     * @param bean
     */
    private void cancelReserve(final UnpayOrderBean bean) {
        // Uses the same credential form as deleteOrder: the user name and an MD5 of the password,
        // with a signed-in user required. The product id slot is filled from the bean's notee
        // value.
        String usid = AppContext.getInstance().getUserBean().getUserName();
        String pwd = EctripMd5.md5(AppContext.getInstance().getUserBean().getPwd());
        String orderId = bean.getOrid();
        String scenicId = bean.getIscenicid();
        String productId = bean.getNotee();
        String[] param = {usid, pwd, orderId, scenicId, productId};
        WebserviceHelper.getInstance().cancelTravelCardOrder("getMessInfo", param, new WebServiceCallBack() {
            
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void progressCallBack() {
                NetDialogUtils.showLoadDialog(getActivity());
            }

            @Override
            public void sucessCallBack(Object o) {
                NetDialogUtils.dismissLoadDialog(true);
                if (o == null || !(o instanceof OnlyStrBean)) {
                    return;
                }
                OnlyStrBean onlyStrBean = (OnlyStrBean) o;
                if (!TextUtils.isEmpty(onlyStrBean.getMessage())) {
                    MToast.MToastShort(getActivity(), onlyStrBean.getMessage());
                }
                // Unlike deleteOrder, success here refetches the current page rather than editing
                // the list, and the message is shown before the status check.
                if ("0".equals(onlyStrBean.getStatus())) {
                    loadDataList();
                }
            }

            @Override
            public void failureCallBack(String error) {
                NetDialogUtils.dismissLoadDialog(true);
                if (error != null) {
                    MToast.MToastShort(getActivity(), error);
                }
            }
        });
    }

    /**
     * Connects adapter button events to navigation and to the delete and cancel requests above.
     */
    private OrderAllAdapter.Listener mListener = new OrderAllAdapter.Listener() {

        @Override
        public void onItemClick(UnpayOrderBean bean) {

            // Routing goes by product type, then scenic type. Product '01' with scenic '01' opens
            // TravelCardOrderNoConsumptionActivity when ordersource is 'lykgp', and
            // TicketOridDetailActivity otherwise. Product '01' with scenic '06' opens
            // HotelOrderDetailActivity. Product '02' opens TravelCardOrderDetailActivity, and any
            // other combination does nothing.
            if ("01".equals(bean.getProductType())) {

                // getScenictype() is called directly, so a product '01' order must carry a scenic
                // type.
                if (bean.getScenictype().equals("01")) {
                    // The isEmpty check comes first, so a null ordersource falls through to the
                    // ticket branch.
                    if (!TextUtils.isEmpty(bean.getOrdersource()) && bean.getOrdersource().equals("lykgp")) {
                        //旅游年卡订单详情
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), TravelCardOrderNoConsumptionActivity.class);
                        intent.putExtra("orid", bean.getOrid());//订单id
                        intent.putExtra("iscenicid", bean.getIscenicid());
                        intent.putExtra("zfid", bean.getZf());
                        intent.putExtra("orderSource", bean.getOrdersource());//订单来源
                        intent.putExtra("notee", bean.getNotee());
                        intent.putExtra("cardName", bean.getName());//旅游年卡名称
                        intent.putExtra("payUrl", bean.getPayUrl());
                        // Both ticket-style screens receive the same seven extras; only the target
                        // class differs.
                        startActivityForResult(intent, PAY_DETAIL);
                    } else {
                        //门票订单详情
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), TicketOridDetailActivity.class);
                        intent.putExtra("orid", bean.getOrid());
                        intent.putExtra("iscenicid", bean.getIscenicid());
                        intent.putExtra("zfid", bean.getZf());
                        intent.putExtra("orderSource", bean.getOrdersource());
                        intent.putExtra("notee", bean.getNotee());
                        intent.putExtra("cardName", bean.getName());
                        intent.putExtra("payUrl", bean.getPayUrl());
                        startActivityForResult(intent, PAY_DETAIL);
                    }
                } else if (bean.getScenictype().equals("06")) {
                    //酒店订单详情
                    Intent intent = new Intent();
                    // Hotel details receive only part of the extras: orid, iscenicid, zfid and
                    // payUrl.
                    intent.setClass(getActivity(), HotelOrderDetailActivity.class);
                    intent.putExtra("orid", bean.getOrid());
                    intent.putExtra("iscenicid", bean.getIscenicid());
                    intent.putExtra("zfid", bean.getZf());
                    intent.putExtra("payUrl", bean.getPayUrl());
                    startActivityForResult(intent, PAY_DETAIL);
                }
            } else if ("02".equals(bean.getProductType())) {
                //旅游年卡订单详情
                Intent intent = new Intent();
                intent.setClass(getActivity(), TravelCardOrderDetailActivity.class);
                intent.putExtra("orid", bean.getOrid());
                intent.putExtra("iscenicid", bean.getIscenicid());
                intent.putExtra("zfid", bean.getZf());
                intent.putExtra("payUrl", bean.getPayUrl());
                startActivityForResult(intent, PAY_DETAIL);
            }
        }

        @Override
        public void onRefundClick(UnpayOrderBean bean) {
            // Refund goes to OrderRefundActivity with the whole bean; this fragment sends no
            // refund request itself.
            OrderRefundActivity.callActivity(getActivity(), bean);
        }

        /**
         * 去付款
         *
         * @param bean
         */
        @Override
        public void onPayClick(UnpayOrderBean bean) {

            // Product '01' pays through WebViewActivity, which loads the bean's pay URL and is
            // started for a result. Product '02' opens WebViewTravelCardActivity with merchantId
            // and the order id as outTradeNo, started without a result. A missing required field
            // shows a toast and stops, and other product types do nothing.
            if (!TextUtils.isEmpty(bean.getProductType()) && bean.getProductType().equals("01")) {//门票、酒店
                if (TextUtils.isEmpty(bean.getPayUrl())) {
                    Toast.makeText(getActivity(), "订单信息有问题!", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "选择支付方式");
                intent.putExtra("url", bean.getPayUrl());
                intent.putExtra("isStartActivity", false);
                startActivityForResult(intent, PAY_DETAIL);

            } else if (!TextUtils.isEmpty(bean.getProductType()) && bean.getProductType().equals("02")) {//旅游年卡

                if (TextUtils.isEmpty(bean.getMerchantId()) || TextUtils.isEmpty(bean.getOrid())) {
                    Toast.makeText(getActivity(), "订单信息有问题!", Toast.LENGTH_SHORT).show();
                    return;
                }

                startActivity(new Intent(getActivity(), WebViewTravelCardActivity.class)
                        .putExtra("merchantId", bean.getMerchantId())
                        .putExtra("outTradeNo", bean.getOrid()));
            }
        }

        /**
         * 取消预约-旅游年卡
         *
         * @param bean
         */
        @Override
        public void onUnsubscribeClick(UnpayOrderBean bean) {
            cancelReserve(bean);
        }

        /**
         * 删除订单
         *
         * @param bean
         */
        @Override
        public void onDeleteClick(UnpayOrderBean bean) {
            deleteOrder(bean);
        }
    };

    /**
     * Callback for the refund-state list. On success it stops the spinner, closes the dialog and
     * sorts the reply by its toString(): three known message strings, or otherwise an ArrayList of
     * orders.
     */
    private class RefundOrderCall extends WebServiceCallBack {
        @Override
        public void failureCallBack(String error) {
            NetDialogUtils.dismissLoadDialog(true);
            if (error != null) {
                MToast.MToastShort(getActivity(), error);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void progressCallBack() {
            NetDialogUtils.showLoadDialog(getActivity());
        }

        @Override
        public void sucessCallBack(Object o) {
            if (swiperefreshlayout != null) {
                swiperefreshlayout.setRefreshing(false);
            }
            NetDialogUtils.dismissLoadDialog(false);
            // '获取数据失败' leaves the current list unchanged, apart from the setUpData call at the
            // end.
            if (o.toString().equals("获取数据失败")) {
                visitTime = 0;
                MToast.MToastShort(getActivity(), "获取数据失败");
            } else if (o.toString().equals("访问服务器失败")) {
                // This callback only counts the failure; it sends no new request.
                if (visitTime <= 2) {//判断网络访问的次数是否达到上限
                    visitTime = visitTime + 1;
                } else {
                    visitTime = 0;
                    MToast.MToastShort(getActivity(), "网络不稳定，请稍后 ！");
                }
            } else if (o.toString().equals("暂无数据")) {
                visitTime = 0;
                // An empty reply clears the shared list and shows the placeholder, so the
                // setUpData call below empties the adapter.
                list.clear();
                lin_nodata_layout.setVisibility(View.VISIBLE);
            } else {
                lin_nodata_layout.setVisibility(View.GONE);
                visitTime = 0;
                // Any other reply is taken as the order list. The shared list is refilled in
                // place, so it stays the instance the adapter was built with.
                ArrayList<UnpayOrderBean> list_data = (ArrayList<UnpayOrderBean>) o;
                if (list != null) {
                    list.clear();
                }
                for (int i = 0; i < list_data.size(); i++) {
                    list.add(list_data.get(i));
                }
            }

            // Runs after every branch, so the adapter is refreshed even when the list did not
            // change.
            orderAdapter.setUpData(list);
        }
    }

    void getRefundList() {
        UserBean bean = AppContext.getInstance().getUserBean();
        // Each loader repeats the signed-out handling so it can be called directly; it assumes
        // forView has already created orderAdapter.
        if (bean == null) {
            if (swiperefreshlayout != null) {
                swiperefreshlayout.setRefreshing(false);
            }
            if (list != null) {
                list.clear();
            }
            orderAdapter.setUpData(list);
            return;
        }
        // The refund page sends '27' in the fifth slot. The other loaders differ only in this
        // value and in their callback class.
        String[] param = {bean.getUsid(), bean.getPwd(), "", "", "27"};
        WebserviceHelper.getInstance().unPaiedTicket("getMessInfo", param, new RefundOrderCall());
    }

    /**
     * Callback for the all-orders list; it handles replies like RefundOrderCall except in the
     * server-failure branch.
     */
    private class AllOrderCall extends WebServiceCallBack {
        @Override
        public void failureCallBack(String error) {
            NetDialogUtils.dismissLoadDialog(false);
            if (swiperefreshlayout != null) {
                swiperefreshlayout.setRefreshing(false);
            }
            if (error != null) {
                MToast.MToastShort(getActivity(), error);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void progressCallBack() {
            NetDialogUtils.showLoadDialog(getActivity());
        }

        @Override
        public void sucessCallBack(Object o) {
            if (swiperefreshlayout != null) {
                swiperefreshlayout.setRefreshing(false);
            }
            NetDialogUtils.dismissLoadDialog(false);
            if (o.toString().equals("获取数据失败")) {
                visitTime = 0;
                MToast.MToastShort(getActivity(), "获取数据失败");
            } else if (o.toString().equals("访问服务器失败")) {
                if (visitTime <= 2) {//判断网络访问的次数是否达到上限
                    // Here and in UnpayOrderCall, init() is called on each of the first three
                    // server failures before the counter rises; the fourth failure resets the
                    // counter and shows a toast instead.
                    init();
                    visitTime = visitTime + 1;
                } else {
                    visitTime = 0;
                    MToast.MToastShort(getActivity(), "网络不稳定，请稍后 ！");
                }
                if (swiperefreshlayout != null) {
                    swiperefreshlayout.setRefreshing(false);
                }
            } else {
                if (o.toString().equals("暂无数据")) {
                    visitTime = 0;
                    list.clear();
                    lin_nodata_layout.setVisibility(View.VISIBLE);
                } else {
                    lin_nodata_layout.setVisibility(View.GONE);
                    visitTime = 0;
                    ArrayList<UnpayOrderBean> list_data = (ArrayList<UnpayOrderBean>) o;
                    if (list != null) {
                        list.clear();
                    }
                    for (int i = 0; i < list_data.size(); i++) {
                        list.add(list_data.get(i));
                    }
                }
                // setUpData sits inside this else, so the server-failure branch leaves the adapter
                // untouched, unlike the other three callbacks.
                orderAdapter.setUpData(list);
            }
        }
    }

    void initDateList() {
        UserBean bean = AppContext.getInstance().getUserBean();
        if (bean == null) {
            if (swiperefreshlayout != null) {
                swiperefreshlayout.setRefreshing(false);
            }
            if (list != null) {
                list.clear();
            }
            orderAdapter.setUpData(list);
            return;
        }
        // The all-orders page sends null in the fifth slot, where the other loaders send a state
        // value.
        String[] param = {bean.getUsid(), bean.getPwd(), "", "", null};
        WebserviceHelper.getInstance().unPaiedTicket("getMessInfo", param, new AllOrderCall());
    }


    /**
     * Callback for the paid-order list; it handles replies like RefundOrderCall, counting server
     * failures without calling init().
     */
    private class PayOrderCall extends WebServiceCallBack {
        @Override
        public void failureCallBack(String error) {
            NetDialogUtils.dismissLoadDialog(false);
            if (swiperefreshlayout != null) {
                swiperefreshlayout.setRefreshing(false);
            }
            if (error != null) {
                MToast.MToastShort(getActivity(), error);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void progressCallBack() {
            NetDialogUtils.showLoadDialog(getActivity());
        }

        @Override
        public void sucessCallBack(Object o) {
            if (swiperefreshlayout != null) {
                swiperefreshlayout.setRefreshing(false);
            }
            NetDialogUtils.dismissLoadDialog(false);
            if (o.toString().equals("获取数据失败")) {
                visitTime = 0;
                MToast.MToastShort(getActivity(), "获取数据失败");
            } else if (o.toString().equals("访问服务器失败")) {
                if (visitTime <= 2) {//判断网络访问的次数是否达到上限
                    visitTime = visitTime + 1;
                } else {
                    visitTime = 0;
                    MToast.MToastShort(getActivity(), "网络不稳定，请稍后 ！");
                }
            } else if (o.toString().equals("暂无数据")) {
                visitTime = 0;
                list.clear();
                lin_nodata_layout.setVisibility(View.VISIBLE);
            } else {
                lin_nodata_layout.setVisibility(View.GONE);
                visitTime = 0;
                ArrayList<UnpayOrderBean> list_data = (ArrayList<UnpayOrderBean>) o;
                if (list != null) {
                    list.clear();
                }
                for (int i = 0; i < list_data.size(); i++) {
                    list.add(list_data.get(i));
                }
            }

            orderAdapter.setUpData(list);
        }
    }

    void getPlayList() {
        UserBean bean = AppContext.getInstance().getUserBean();
        if (bean == null) {
            if (swiperefreshlayout != null) {
                swiperefreshlayout.setRefreshing(false);
            }
            if (list != null) {
                list.clear();
            }
            orderAdapter.setUpData(list);
            return;
        }
        // The paid page sends '02' in the fifth slot.
        String[] param_pay = {bean.getUsid(), bean.getPwd(), "", "", "02"};
        WebserviceHelper.getInstance().unPaiedTicket("getMessInfo", param_pay, new PayOrderCall());
    }

    /**
     * Callback for the unpaid-order list; it retries through init() like AllOrderCall, but always
     * ends with setUpData like the others.
     */
    private class UnpayOrderCall extends WebServiceCallBack {
        @Override
        public void failureCallBack(String error) {
            if (swiperefreshlayout != null) {
                swiperefreshlayout.setRefreshing(false);
            }
            NetDialogUtils.dismissLoadDialog(false);
            if (error != null) {
                MToast.MToastShort(getActivity(), error);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void progressCallBack() {
            NetDialogUtils.showLoadDialog(getActivity());
        }

        @Override
        public void sucessCallBack(Object o) {
            if (swiperefreshlayout != null) {
                swiperefreshlayout.setRefreshing(false);
            }
            NetDialogUtils.dismissLoadDialog(false);
            if (o.toString().equals("获取数据失败")) {
                visitTime = 0;
                MToast.MToastShort(getActivity(), "获取数据失败");
            } else if (o.toString().equals("访问服务器失败")) {
                if (visitTime <= 2) {//判断网络访问的次数是否达到上限
                    init();
                    visitTime = visitTime + 1;
                } else {
                    visitTime = 0;
                    MToast.MToastShort(getActivity(), "网络不稳定，请稍后 ！");
                }
            } else if (o.toString().equals("暂无数据")) {
                visitTime = 0;
                list.clear();
                lin_nodata_layout.setVisibility(View.VISIBLE);
            } else {
                lin_nodata_layout.setVisibility(View.GONE);
                visitTime = 0;
                ArrayList<UnpayOrderBean> list_data = (ArrayList<UnpayOrderBean>) o;
                if (list != null) {
                    list.clear();
                }
                for (int i = 0; i < list_data.size(); i++) {
                    list.add(list_data.get(i));
                }
            }

            orderAdapter.setUpData(list);
        }
    }

    void getUnPlayList() {
        UserBean bean = AppContext.getInstance().getUserBean();
        if (bean == null) {
            if (swiperefreshlayout != null) {
                swiperefreshlayout.setRefreshing(false);
            }
            if (list != null) {
                list.clear();
            }
            orderAdapter.setUpData(list);
            return;
        }
        // The unpaid page sends '00' in the fifth slot.
        String[] param = {bean.getUsid(), bean.getPwd(), "", "", "00"};
        WebserviceHelper.getInstance().unPaiedTicket("getMessInfo", param, new UnpayOrderCall());
    }

    //订单退款接口回调
    public class ReFonudWebServiceCallBack extends WebServiceCallBack {

        ProgressDialog dialog;

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void progressCallBack() {
            NetDialogUtils.showLoadDialog(getActivity());
        }

        /**
         * Success here is status '1', not '0' as in deleteOrder and cancelReserve, and it reloads
         * the current page. Any other non-null status shows the server message, while a null
         * result or null status shows a fixed refund-failed text.
         */
        @Override
        public void sucessCallBack(Object o) {

            NetDialogUtils.dismissLoadDialog(false);
            if (o != null) {
                ModifyConcactBean backBean = (ModifyConcactBean) o;
                String status = backBean.getStatus();
                if (status != null && status.equals("1")) {
                    loadDataList();
                } else if (status != null) {
                    MToast.MToastShort(getActivity(), backBean.getMessage());
                } else {
                    MToast.MToastShort(getActivity(), "退款失败!");
                }
            } else {
                MToast.MToastShort(getActivity(), "退款失败!");
            }
        }

        @Override
        public void failureCallBack(String error) {
            NetDialogUtils.dismissLoadDialog(true);
            // getActivity() is checked here, unlike in the other callbacks, so no toast is built
            // once the fragment is detached.
            if (error != null && getActivity() != null) {
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
