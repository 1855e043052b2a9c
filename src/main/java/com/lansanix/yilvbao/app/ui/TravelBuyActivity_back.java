/*
 * Shows a travel card's details fetched from the web service and lets the user pay for, renew or
 * activate it. onCreate registers a receiver for the "finshPaySuccess" broadcast, binds the views,
 * then reads the launch extras. Those extras pick the button label and which request loadInfoData
 * sends. The load callback keeps the returned node in mNode and fills the text views. A button tap
 * then either activates a history card through bindHistoryCard or creates an order whose callback
 * opens the order details screen, and a payment-success broadcast returns to the card list.
 */
package com.lansanix.yilvbao.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.BaseBean;
import com.lansanix.yilvbao.app.bean.OnlyStrBean;
import com.lansanix.yilvbao.app.bean.TravelCardInfoBean;
import com.lansanix.yilvbao.app.bean.TravelOrderInfoBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.lansanix.yilvbao.app.utils.ValuationTools;
import com.miriria.threadpool.webservice.WebServiceCallBack;

/**
 * 描述：旅游卡界面
 */
public class TravelBuyActivity_back extends BaseActivity  implements View.OnClickListener{

    private TextView top_back;
    private RelativeLayout rl_top_all;
    private TextView top_title;
    private View v_line;
    private ImageView iv_card_icon;
    private TextView tv_price;
    private TextView tv_card_name;
    private TextView tv_card_info1;
    private TextView tv_card_info2;
    private TextView tv_card_info3;
    private TextView tv_card_info4;
    private TextView tv_card_info5;
    private TextView tv_card_info6;
    private TextView tv_card_city;
    private TextView tv_card_city_info;
    private TextView tv_total_price;
    private TextView tv_buy_card_click;
    /**
     * Card id from the "id" extra. It goes into every request, and when it is empty loadInfoData
     * sends nothing.
     */
    private String mId;
    private String mCardCode;
    /**
     * Defaults to false when the extra is absent, in which case a tap on the buy button opens
     * SubmitBankCardNextActivity instead of sending any request.
     */
    private boolean isRealName;
    private boolean isHistory;
    private boolean isRenew;
    /**
     * Kept as a string. Only the exact value "true" disables the button, while onClick acts only
     * for null or "false", so any other value leaves the button enabled but a tap does nothing.
     */
    private String isbind;
    /**
     * Counts automatic reloads after a failed or unusable info response. At 0 one retry is
     * allowed, and any TravelCardInfoBean response sets it back to 0.
     */
    private int getNetTimes=0;
    /**
     * Request arguments for loadInfoData, built on the first call and then reused, so a retry
     * sends exactly the same parameters.
     */
    private String[] arrg;
    /**
     * Card data from the last successful load, null until then. A renewal order needs its id, and
     * it is forwarded to the order details screen.
     */
    private TravelCardInfoBean.Node mNode;


    //BroadCast Receiver
    BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_buy);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity, including while the order details screen is on top.
        setBroadcastReceiver();
        // initView must run before initData, which writes text and state into the views found
        // here.
        initView();
        initData();
    }

    /**
     * 设置BroadCast
     */
    public void setBroadcastReceiver() {
        mBroadcastReceiver=new MyBroadcastReceiver();
        IntentFilter intentFilte=new IntentFilter();
        // Only intents carrying exactly this action string reach MyBroadcastReceiver.
        intentFilte.addAction("finshPaySuccess");
        registerReceiver(mBroadcastReceiver,intentFilte);
    }

    /**
     * 销毁BroadCast
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setBroadcastReceiver. Without it the receiver would stay
        // registered after the activity is destroyed.
        if (mBroadcastReceiver!=null){
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        top_back = (TextView) findViewById(R.id.top_back);
        rl_top_all = (RelativeLayout) findViewById(R.id.rl_top_all);
        v_line = (View) findViewById(R.id.v_line);
        iv_card_icon = (ImageView) findViewById(R.id.iv_card_icon);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_card_name = (TextView) findViewById(R.id.tv_card_name);
        tv_card_info1 = (TextView) findViewById(R.id.tv_card_info1);
        tv_card_info2 = (TextView) findViewById(R.id.tv_card_info2);
        tv_card_info3 = (TextView) findViewById(R.id.tv_card_info3);
        tv_card_info4 = (TextView) findViewById(R.id.tv_card_info4);
        tv_card_info5 = (TextView) findViewById(R.id.tv_card_info5);
        tv_card_info6 = (TextView) findViewById(R.id.tv_card_info6);
        tv_card_city = (TextView) findViewById(R.id.tv_card_city);
        tv_card_city_info = (TextView) findViewById(R.id.tv_card_city_info);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_buy_card_click = (TextView) findViewById(R.id.tv_buy_card_click);


        // Both listeners point at this activity; onClick tells the two views apart by reference.
        top_back.setOnClickListener(this);
        tv_buy_card_click.setOnClickListener(this);
    }

    /**
     * 初始化界面数据
     */
    private void initData() {
        mId = getIntent().getStringExtra("id");
        mCardCode = getIntent().getStringExtra("cardCode");
        isRealName = getIntent().getBooleanExtra("isRealName", false);
        isbind = getIntent().getStringExtra("isbind");
        //是否是服务器的历史卡
        isHistory = getIntent().getBooleanExtra("isHistory", false);
        //是否是续费
        isRenew = getIntent().getBooleanExtra("renew", false);

        // A string "true" greys out and disables the button with the bound label. Otherwise a
        // history card gets the activate label and every other card gets the pay label.
        if (isbind != null && isbind.equals("true")) {
            tv_buy_card_click.setText("已绑定");
            tv_buy_card_click.setTextColor(Color.parseColor("#717275"));
            tv_buy_card_click.setEnabled(false);
        } else {
            if (isHistory) {
                tv_buy_card_click.setText("去开通");
                tv_buy_card_click.setEnabled(true);
            } else {
                tv_buy_card_click.setText("去支付");
                tv_buy_card_click.setEnabled(true);
            }

        }

        top_title.setText("旅游卡购买");
        top_title.setTextColor(Color.parseColor("#ffffff"));
        rl_top_all.setBackgroundColor(Color.parseColor("#E6A8B3"));
        v_line.setVisibility(View.GONE);
        top_back.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_back_black_white), null, null, null);

        // Loading starts only after the extras are read, because the request arguments depend on
        // mId, isHistory and isRenew.
        loadInfoData();
    }

    /**
     * 加载购买的数据
     */
    private void loadInfoData() {
        // History and renewal cards both call getTravelCardInfoToRenew with {mId, "0"}, while a
        // plain purchase calls getTravelCardInfo with {user name, mId}. For example, a renewal of
        // card "42" sends {"42", "0"}.
        if (isHistory) {
            if (!TextUtils.isEmpty(mId)) {
                // The null check makes a retry from the callback reuse the array built on the
                // first call rather than rebuilding it.
                if (arrg == null) {
                    arrg = new String[]{mId, "0"};
                }
                WebserviceHelper.getInstance().getTravelCardInfoToRenew("getMessInfo", arrg, new resultCallBackLoadDate());
            }
        } else {
            if (isRenew) {
                if (!TextUtils.isEmpty(mId)) {
                    if (arrg == null) {
                        arrg = new String[]{mId, "0"};
                    }
                    WebserviceHelper.getInstance().getTravelCardInfoToRenew("getMessInfo", arrg, new resultCallBackLoadDate());
                }

            } else {

                if (!TextUtils.isEmpty(mId)) {
                    if (arrg == null) {
                        arrg = new String[]{AppContext.getInstance().getUserBean().getUserName(), mId};
                    }
                    WebserviceHelper.getInstance().getTravelCardInfo("getMessInfo", arrg, new resultCallBackLoadDate());
                }
            }

        }

    }

    @Override
    public void onClick(View v) {
        // The back view just closes the screen. For the buy button, bound cards are ignored and
        // users without isRealName are sent to SubmitBankCardNextActivity. Otherwise a history
        // card is activated and any other card gets an order.
        if (v == top_back) {
            finish();
        } else if (v == tv_buy_card_click) {
            if (isbind == null || isbind.equals("false")) {
                if (isRealName) {

                    if (isHistory) {
                        changeCardStatus();
                    } else {
                        createTravelOrder();
                    }
                } else {
                    startActivity(new Intent(this, SubmitBankCardNextActivity.class));
                }
            }
        }
    }

    /**
     * 更改卡的状态，开通历史卡
     */
    private void changeCardStatus() {
        // This local array shadows the field and puts the card id before the user name, the
        // reverse of the plain-purchase load.
        String[] arrg = new String[]{mId, AppContext.getInstance().getUserBean().getUserName()};
        WebserviceHelper.getInstance().bindHistoryCard("getMessInfo", arrg, new WebServiceCallBack() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void progressCallBack() {
                NetDialogUtils.showLoadDialog(TravelBuyActivity_back.this);
            }

            @Override
            public void sucessCallBack(Object o) {
                NetDialogUtils.dismissLoadDialog(true);
                if (o != null) {
                    if (o instanceof OnlyStrBean) {
                        OnlyStrBean onlyStrBean = (OnlyStrBean) o;
                        // Status "0" shows a success toast, returns RESULT_OK to the caller and
                        // closes the screen. Any other status shows the server's message. A result
                        // that is not an OnlyStrBean only dismisses the dialog.
                        if (onlyStrBean.getStatus().equals("0")) {
                            MToast.MToastShort(TravelBuyActivity_back.this, "开通成功");
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            MToast.MToastShort(TravelBuyActivity_back.this, onlyStrBean.getMessage());
                        }
                    }
                }

            }

            @Override
            public void failureCallBack(String s) {
                NetDialogUtils.dismissLoadDialog(true);
                MToast.MToastShort(TravelBuyActivity_back.this, "网络异常，请稍后再试");
            }
        });
    }


    /**
     * Builds three arguments with the user name first. A renewal sends {user, mNode id, mId}, and
     * a new purchase sends {user, mId, "0"}. For example, buying card "42" sends {user, "42",
     * "0"}.
     */
    private void createTravelOrder() {
        String[] arr=new String[3];
        arr[0]= AppContext.getInstance().getUserBean().getUserName();
        if (isRenew){
            // A renewal needs the node id from a successful load. Without it the tap shows the
            // network toast and nothing is sent.
            if (mNode == null) {
                MToast.MToastShort(TravelBuyActivity_back.this, "网络异常，请稍后再试");
                return;
            }
            arr[1]=mNode.getId();
            arr[2]=mId;
        }else {
            arr[1]=mId;
            arr[2]="0";
        }
        WebserviceHelper.getInstance().createTravelOrder("getMessInfo", arr, new resultCallBackCreateOrder());
    }


    /**
     * Handles the createTravelOrder reply. A usable order result opens
     * TravelCardOrderDetailsActivity, and anything else ends in a toast.
     */
    public class resultCallBackCreateOrder extends WebServiceCallBack {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void progressCallBack() {
            NetDialogUtils.showLoadDialog(TravelBuyActivity_back.this);
        }


        @Override
        public void sucessCallBack(Object result) {
            NetDialogUtils.dismissLoadDialog(false);
            if (result != null && result instanceof TravelOrderInfoBean) {
                TravelOrderInfoBean travelOrderInfoBean = null;
                try {
                    // If checkResultObject throws, the toast is shown and travelOrderInfoBean
                    // stays null, so nothing is opened. A null return also opens nothing.
                    travelOrderInfoBean = (TravelOrderInfoBean) ValuationTools.checkResultObject(TravelBuyActivity_back.this, (BaseBean) result);
                } catch (Exception e) {
                    MToast.MToastShort(TravelBuyActivity_back.this, "网络异常，请稍后再试");
                }
                if (travelOrderInfoBean != null) {
                    // Forwards the order id, merchant id, card id and mNode, which is null if no
                    // load has succeeded. This screen stays open until the payment-success
                    // broadcast closes it.
                    Intent intent = new Intent(TravelBuyActivity_back.this, TravelCardOrderDetailsActivity.class);
                    intent.putExtra("orderid", travelOrderInfoBean.getData().getOrderID());
                    intent.putExtra("mid", travelOrderInfoBean.getData().getMerchantId());
                    intent.putExtra("id", mId);
                    intent.putExtra("data", mNode);
                    startActivity(intent);
                }
            } else {
                MToast.MToastShort(TravelBuyActivity_back.this, "网络异常，请稍后再试");
            }
        }

        @Override
        public void failureCallBack(String error) {
            NetDialogUtils.dismissLoadDialog(true);
            MToast.MToastShort(TravelBuyActivity_back.this, "网络异常，请稍后再试");
        }
    }


    /**
     * Handles the card-info reply for all three load modes. It fills the detail views, or retries
     * once through loadInfoData on a failure or an unusable result.
     */
    public class resultCallBackLoadDate extends WebServiceCallBack {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void progressCallBack() {
            NetDialogUtils.showLoadDialog(TravelBuyActivity_back.this);
        }


        @Override
        public void sucessCallBack(Object result) {
            NetDialogUtils.dismissLoadDialog(false);
            // A null result or one that is not a TravelCardInfoBean goes to the retry branch below
            // instead of the display code.
            if (result != null && result instanceof TravelCardInfoBean) {
                TravelCardInfoBean travelCardInfoBean = null;
                try {
                    travelCardInfoBean = (TravelCardInfoBean) ValuationTools.checkResultObject(TravelBuyActivity_back.this, (BaseBean) result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When checkResultObject returns null or throws, the buy button is hidden, since
                // there are no details to buy against.
                if (travelCardInfoBean != null) {
                    mNode = travelCardInfoBean.getData();
                    // Each field is written only when non-empty, so a missing value leaves the
                    // view with its layout default.
                    if (!TextUtils.isEmpty(mNode.getPrice())) {
                        tv_price.setText(mNode.getPrice() + "元");
                        tv_total_price.setText("订单总额：￥" + mNode.getPrice() + "元");
                    }

                    if (!TextUtils.isEmpty(mNode.getName())) {
                        tv_card_name.setText(mNode.getName() + "介绍");
                    }
                    String periodType = mNode.getPeriodType();
                    String periodNumber = mNode.getPeriodNumber();
                    if (!TextUtils.isEmpty(periodType) && !TextUtils.isEmpty(periodNumber)) {
                        // A periodType of "0" means years and "1" means months. For example, "1"
                        // with periodNumber "6" gives a validity ending in "6月". Any other code
                        // leaves the line untouched.
                        switch (periodType) {
                            case "0":
                                tv_card_info1.setText("旅游卡有效期：" + periodNumber + "年");
                                break;
                            case "1":
                                tv_card_info1.setText("旅游卡有效期：" + periodNumber + "月");
                                break;
                        }
                    }

                    String timesFlag = mNode.getTimesFlag();
                    String effectiveTimes = mNode.getEffectiveTimes();
                    if (!TextUtils.isEmpty(timesFlag)) {
                        // A timesFlag of "-1" shows unlimited uses. "0" shows the count from
                        // effectiveTimes, so "10" becomes "10次", but only when that count is
                        // non-empty.
                        switch (timesFlag) {
                            case "-1":
                                tv_card_info3.setText("有效次数：不限");
                                break;
                            case "0":
                                if (!TextUtils.isEmpty(effectiveTimes)) {
                                    tv_card_info3.setText("有效次数：" + effectiveTimes + "次");
                                }
                                break;
                        }
                    }

                    String usePeriod = mNode.getUsePeriod();
                    if (!TextUtils.isEmpty(usePeriod)) {
                        // A usePeriod of "-1" means no restriction, "0" excludes weekends and "1"
                        // excludes holidays. Other codes leave the line untouched.
                        switch (usePeriod) {
                            case "-1":
                                tv_card_info4.setText("通用时间：不限");
                                break;
                            case "0":
                                tv_card_info4.setText("通用时间：周六周日不能使用");
                                break;
                            case "1":
                                tv_card_info4.setText("通用时间：节假日不能使用");
                                break;
                        }
                    }


                    // Set unconditionally before the flag check, so the bank line shows no
                    // restriction whatever bankCardFlag holds.
                    tv_card_info5.setText("支持银行：不限");
                    String bankCardFlag = mNode.getBankCardFlag();
                    if (!TextUtils.isEmpty(bankCardFlag)) {
                        if (bankCardFlag.equals("-1")) {
                            tv_card_info5.setText("支持银行：不限");
                        }

                    }

                    String identityCardFlag = mNode.getIdentityCardFlag();
                    // An identityCardFlag of "-1" means no ID restriction. Any other non-empty
                    // flag shows the allowed areas, but only if identityCardAreas is non-empty.
                    if (!TextUtils.isEmpty(identityCardFlag)) {
                        if (identityCardFlag.equals("-1")) {
                            tv_card_info6.setText("身份证购买权限：不限");
                        } else {
                            String identityCardAreas = mNode.getIdentityCardAreas();
                            if (!TextUtils.isEmpty(identityCardAreas)) {
                                tv_card_info6.setText("身份证购买权限：" + identityCardAreas);
                            }
                        }
                    }


                    if (!TextUtils.isEmpty(mNode.getScenics())) {

                        tv_card_city_info.setText(mNode.getScenics());
                    }

                    if (!TextUtils.isEmpty(mNode.getDescpt())) {
                        tv_card_info2.setText("旅游卡权益：" + mNode.getDescpt());
                    }


                } else {
                    tv_buy_card_click.setVisibility(View.GONE);
                }
                // Reset after any TravelCardInfoBean response, so a later failure gets its own
                // single retry.
                getNetTimes = 0;
            } else {
                // The first bad response reloads with the same arrg, and the counter is raised
                // right after the asynchronous call. A second bad response shows the network toast
                // instead.
                if (getNetTimes == 0) {
                    loadInfoData();
                    getNetTimes++;
                } else {
                    MToast.MToastShort(TravelBuyActivity_back.this, "网络异常，请稍后再试");
                }

            }
        }

        @Override
        public void failureCallBack(String error) {
            // Same single-retry rule as the bad-result branch of sucessCallBack, applied to
            // transport failures.
            NetDialogUtils.dismissLoadDialog(true);
            if (getNetTimes == 0) {
                loadInfoData();
                getNetTimes++;
            } else {
                MToast.MToastShort(TravelBuyActivity_back.this, "网络异常，请稍后再试");
            }
        }


    }

    /**
     * On a payment-success broadcast it opens TravelCardsListActivity with "load" set to true and
     * closes this screen. FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing list
     * instance in the task.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            if(intent.getAction().equals("finshPaySuccess")){
                Intent intentAct = new Intent(TravelBuyActivity_back.this, TravelCardsListActivity.class);
                intentAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentAct.putExtra("load",true);
                startActivity(intentAct);
                finish();

            }
        }
    }




}
