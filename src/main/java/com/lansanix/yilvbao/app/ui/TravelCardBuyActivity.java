/*
 * Shows the travel cards the signed-in user can buy in a two-column staggered grid. Tapping a card
 * opens a purchase screen, or a bank card submission screen when the caller's real-name flag is
 * false. The list is fetched on creation and again on each swipe-to-refresh. Results arrive
 * through TravelCardListCall, which stops the spinner and hands the bean to the adapter. A
 * finshPaySuccess broadcast, registered in onCreate and unregistered in onDestroy, closes the
 * screen. The back button, the top back view and that broadcast each set RESULT_OK before
 * finishing.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.TravelCardBuyAdapter;
import com.lansanix.yilvbao.app.bean.TravelCardBean;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.constants.Concast;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.lansanix.yilvbao.app.utils.EctripMd5;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.threadpool.webservice.WebServiceCallBack;

public class TravelCardBuyActivity extends Base2Activity {

    private SwipeRefreshLayout swiperefreshlayout;
    /**
     * Starts as an empty bean so the adapter built in initData has data before the first response;
     * it is replaced only when a response is an actual TravelCardBean.
     */
    private TravelCardBean mTravelCardBean = new TravelCardBean();
    private RecyclerView mRecyclerView;
    private TravelCardBuyAdapter mAdapter;
    private TextView top_back,top_title;
    /**
     * Read once from the launching intent's isRealName extra, defaulting to false, and forwarded
     * to the purchase screen.
     */
    private boolean isRealName;

    /**
     * Kept in a field so onDestroy can unregister the same receiver that setBroadcastReceiver
     * registered.
     */
    BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_card_buy);
        setBroadcastReceiver();
        initData();
    }
//    注册广播
    public void setBroadcastReceiver(){
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilte = new IntentFilter();
        intentFilte.addAction("finshPaySuccess");
        registerReceiver(mBroadcastReceiver, intentFilte);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when setBroadcastReceiver created a receiver.
        if (mBroadcastReceiver!=null){
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK to the caller whether or not a card was bought, as the top back view
        // and the payment broadcast also do.
        setResult(RESULT_OK);
        super.onBackPressed();
        finish();
    }

    private void initData() {
        isRealName = getIntent().getBooleanExtra("isRealName",false);
        top_title=(TextView)findViewById(R.id.top_title);
        top_back=(TextView)findViewById(R.id.top_back);
        mRecyclerView=(RecyclerView)findViewById(R.id.mRecyclerView);

        top_title.setText("旅游卡购买");
        top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        swiperefreshlayout=(SwipeRefreshLayout)findViewById(R.id.swiperefreshlayout);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new TravelCardBuyAdapter(this, mTravelCardBean,new TravelCardBuyAdapter.Listener() {
            @Override
            public void onItemClick(TravelCardBean.Node bean) {
                // Without real-name status no purchase screen opens; the user is told to verify
                // first and sent to SubmitBankCardNextActivity instead.
                if (isRealName){
                    if (bean!=null){
                        // Passes the card's ID, its ISBINDING value and the real-name flag to the
                        // purchase screen.
                        startActivity(new Intent(TravelCardBuyActivity.this, TravelBuyActivity.class)
                                .putExtra("id",bean.getID())
                                .putExtra("isbind",bean.getISBINDING())
                                .putExtra("isRealName",isRealName));
                    }
                }else {
                    MToast.MToastShort(TravelCardBuyActivity.this,"请先进行实名认证");
                    startActivity(new Intent(TravelCardBuyActivity.this, SubmitBankCardNextActivity.class));
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Spacing is chosen by adapter position parity: even positions get 3dp on the
                // right and odd ones 3dp on the left, so items at positions 0 and 1 sit 6dp apart;
                // every item also gets 6dp below.
                int position = parent.getChildAdapterPosition(view);
                if (position % 2 == 0) {
                    outRect.right = DenstityUtils.dp2px(TravelCardBuyActivity.this, 3);
                    outRect.bottom = DenstityUtils.dp2px(TravelCardBuyActivity.this, 6);
                } else {
                    outRect.left = DenstityUtils.dp2px(TravelCardBuyActivity.this, 3);
                    outRect.bottom = DenstityUtils.dp2px(TravelCardBuyActivity.this, 6);
                }
            }
        });
        swiperefreshlayout.setColorSchemeColors(Concast.schemeColors);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTravelCardList();
            }
        });

        // Initial load; later loads come only from swipe-to-refresh.
        getTravelCardList();
    }

     void getTravelCardList() {
        UserBean userBean = AppContext.getInstance().getUserBean();
        // With no signed-in user no request is made, and the refresh spinner is stopped so a swipe
        // does not leave it spinning.
        if(userBean==null){
            if (swiperefreshlayout!=null)
                swiperefreshlayout.setRefreshing(false);
            return;
        }
        String []args = new String[3];
        args[0] = userBean.getUserName();
        // The service receives the MD5 of the stored password rather than the password itself; the
        // third argument is a single space.
        args[1] = EctripMd5.md5(userBean.getPwd());
        args[2] = " ";
        WebserviceHelper.getInstance().getTravelCardBuyList("getMessInfo", args, new TravelCardListCall());
    }

    private class TravelCardListCall extends WebServiceCallBack {
        @Override
        public void failureCallBack(String arg0) {
            if (swiperefreshlayout!=null)
                swiperefreshlayout.setRefreshing(false);
            NetDialogUtils.dismissLoadDialog(true);
            if (arg0!=null){
                MToast.MToastShort(TravelCardBuyActivity.this, arg0);
            }
        }

        @Override
        public void progressCallBack() {
            NetDialogUtils.showLoadDialog(TravelCardBuyActivity.this);
        }

        @Override
        public void sucessCallBack(Object arg0) {
            if (swiperefreshlayout!=null)
                swiperefreshlayout.setRefreshing(false);
            NetDialogUtils.dismissLoadDialog(false);
            // The service reports errors as fixed strings through the success path. Each one is
            // shown as a toast and the previous bean is kept, so the adapter below redraws the
            // last good list or the empty initial one.
            if (arg0.toString().equals("获取数据失败")) {
                MToast.MToastShort(TravelCardBuyActivity.this,"获取数据失败");
            } else if (arg0.toString().equals("访问服务器失败")) {
                MToast.MToastShort(TravelCardBuyActivity.this,"网络不稳定，请稍后 ！");
            } else if (arg0.toString().equals("暂无数据")) {
                MToast.MToastShort(TravelCardBuyActivity.this,"暂无数据");
            } else {
                // Any other result is treated as the parsed card list and replaces the current
                // bean.
                mTravelCardBean = (TravelCardBean) arg0;
            }

            mAdapter.setUpData(mTravelCardBean);
        }
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the finshPaySuccess action closes the screen, handing RESULT_OK back to the
            // caller.
            if(intent.getAction().equals("finshPaySuccess")) {
                TravelCardBuyActivity.this.setResult(RESULT_OK);
                finish();
            }

        }
    }
}
