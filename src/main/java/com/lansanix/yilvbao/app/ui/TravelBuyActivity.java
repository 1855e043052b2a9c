/*
 * Shows the details of one travel card and lets the user buy, activate or renew it. onCreate binds
 * the views, registers a receiver for the "finshPaySuccess" broadcast and calls loadData, which
 * reads the intent extras, sets the button state and starts the detail request in loadInfoData.
 * resultCallBackLoadDate fills the views and keeps the card in mNode, which later order creation
 * depends on. A click on the button runs changeCardStatus (request 306) or createTravelOrder
 * (request 303), or sends a user who is not real-name checked to SubmitBankCardNextActivity. When
 * payment success is broadcast, the screen returns to the card list and finishes.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.OnlyStrBean;
import com.lansanix.yilvbao.app.bean.TravelCardInfoBean;
import com.lansanix.yilvbao.app.bean.TravelOrderInfoBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.eventBusBean.TravelCardListActRefresh;
import com.lansanix.yilvbao.app.net.MyWebServiceCallBack;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.MToast;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

public class TravelBuyActivity extends BaseActivity {


    @BindView(R.id.top_back)
    TextView topBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.iv_card_icon)
    ImageView ivCardIcon;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_card_info1)
    TextView tvCardInfo1;
    @BindView(R.id.tv_card_info2)
    TextView tvCardInfo2;
    @BindView(R.id.tv_card_info3)
    TextView tvCardInfo3;
    @BindView(R.id.tv_card_info4)
    TextView tvCardInfo4;
    @BindView(R.id.tv_card_info5)
    TextView tvCardInfo5;
    @BindView(R.id.tv_card_info6)
    TextView tvCardInfo6;
    @BindView(R.id.tv_card_city_info)
    TextView tvCardCityInfo;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_buy_card_click)
    TextView tvBuyCardClick;
    /**
     * Card id from the "id" extra; it is the first request argument for 308, the second for 302,
     * and is passed on to the order screen.
     */
    private String mId;
    private String mCardCode;
    private boolean isRealName;
    /**
     * Built on the first loadInfoData call and reused afterwards, so the retry in
     * resultCallBackLoadDate sends exactly the same arguments.
     */
    private String[] requestArgs;
    /**
     * Null until the detail request succeeds; renewal orders read their id from it and it is
     * passed to the order screen as the "data" extra.
     */
    private TravelCardInfoBean.Node mNode;
    /**
     * Compared as a string: "true" means already bound, while "false" or null allow buying.
     */
    private String isbind;
    private boolean isHistory;
    /**
     * Counts retries of the detail request; reset to 0 after a successful response so a later
     * failure may retry once again.
     */
    private int getNetTimes = 0;
    private boolean isRenew;
    BroadcastReceiver mBroadcastReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_buy);
        ButterKnife.bind(this);
        setBroadcastReceiver();
        loadData();
    }

    /**
     * Registered here in onCreate and unregistered in onDestroy; the null check there covers the
     * case where registration never ran.
     */
    public void setBroadcastReceiver() {
        //实例化过滤器并设置要过滤的广播
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilte = new IntentFilter();
        intentFilte.addAction("finshPaySuccess");
        this.registerReceiver(mBroadcastReceiver, intentFilte);//注册广播
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * isRealName starts from the extra and is overwritten when the asynchronous check answers; on
     * a network error the extra value stays in force.
     */
    private void loadData() {
        topTitle.setText("旅游卡详情");

        mId = getIntent().getStringExtra("id");
        mCardCode = getIntent().getStringExtra("cardCode");
        isRealName = getIntent().getBooleanExtra("isRealName",false);
        isbind = getIntent().getStringExtra("isbind");
        isHistory = getIntent().getBooleanExtra("isHistory", false);
        isRenew = getIntent().getBooleanExtra("renew",false);

        AppContext.checkUserIsReal(this, new AppContext.OnCheckUserIsRealListener() {
            @Override
            public void onCheckResult(boolean result) {
                isRealName = result;
            }

            @Override
            public void onNetError() {

            }
        });
        // Bound state wins over history, which wins over plain purchase; only a bound card gets
        // the button disabled and greyed.
        if (isbind != null && isbind.equals("true")) {
            tvBuyCardClick.setText("已绑定");
            tvBuyCardClick.setTextColor(Color.parseColor("#ffffff"));
            tvBuyCardClick.setEnabled(false);
            tvBuyCardClick.setBackgroundColor(Color.parseColor("#bbbbbb"));
        } else if (isHistory == true) {
            tvBuyCardClick.setText("去开通");
            tvBuyCardClick.setEnabled(true);

        } else {
            tvBuyCardClick.setText("购买");
            tvBuyCardClick.setEnabled(true);
        }

        loadInfoData();
    }

    /**
     * History and renew modes both send request 308 with [mId, "0"], while plain purchase sends
     * 302 with [user name, mId]. With an empty mId no request is sent and the detail views are
     * never filled.
     */
    private void loadInfoData() {
        if (isHistory == true) {
            if (!TextUtils.isEmpty(mId)) {
                if(requestArgs == null) {
                    requestArgs = new String[2];
                    requestArgs[0] = mId;
                    requestArgs[1] = "0";
                }
                WebserviceHelper.getInstance().sendRequest(308, requestArgs, true, TravelCardInfoBean.class, new resultCallBackLoadDate(this));
            }
        } else if(isRenew == true){
            if (!TextUtils.isEmpty(mId)) {
                if(requestArgs == null) {
                    requestArgs = new String[2];
                    requestArgs[0] = mId;
                    requestArgs[1] = "0";
                }
                WebserviceHelper.getInstance().sendRequest(308, requestArgs, true, TravelCardInfoBean.class, new resultCallBackLoadDate(this));
            }
        }else {
            if (!TextUtils.isEmpty(mId)) {
                if(requestArgs == null) {
                    requestArgs = new String[2];
                    requestArgs[0] = AppContext.getInstance().getUserBean().getUserName();
                    requestArgs[1] = mId;
                }
                WebserviceHelper.getInstance().sendRequest(302, requestArgs, true, TravelCardInfoBean.class, new resultCallBackLoadDate(this));
            }
        }


    }


    /**
     * Clicks on the back text close the screen; clicks on the button are routed by bind and
     * real-name state.
     */
    @OnClick({R.id.top_back, R.id.tv_buy_card_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.tv_buy_card_click:
                // && binds tighter than ||, so this reads as isbind equal to "false" or isbind
                // null; "true" or any other string does nothing.
                if (isbind != null && isbind.equals("false") || isbind == null) {
                    if (isRealName) {
                        if (isHistory) {
                            changeCardStatus();
                        } else {
                            createTravelOrder();
                        }
                    } else {
                        // Users not confirmed as real-name go to SubmitBankCardNextActivity
                        // instead of continuing.
                        Intent intent = new Intent(TravelBuyActivity.this, SubmitBankCardNextActivity.class);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Sends request 306 with [mId, user name] in a local array that shadows the field. Status "0"
     * counts as success; the refresh event is posted in both cases so list screens learn the
     * outcome, but the screen only closes on success.
     */
    private void changeCardStatus() {
        String[] requestArgs = new String[2];
        requestArgs[0] = mId;
        requestArgs[1] = AppContext.getInstance().getUserBean().getUserName();
        WebserviceHelper.getInstance().sendRequest(306, requestArgs, true, OnlyStrBean.class, new MyWebServiceCallBack<OnlyStrBean>(this) {
            @Override
            public void onSucess(OnlyStrBean onlyStrBean) {
                TravelCardListActRefresh event = new TravelCardListActRefresh();
                if (onlyStrBean.getStatus().equals("0")) {
                    MToast.MToastShort(TravelBuyActivity.this, "开通成功");
                    event.setBindSuccess(true);
                } else {
                    event.setBindSuccess(false);
                    MToast.MToastShort(TravelBuyActivity.this, onlyStrBean.getMessage());
                }
                EventBus.getDefault().post(event);
                if (event.isBindSuccess() == true) {
                    finish();
                }
            }
        });
    }


    /**
     * Request 303 always takes three arguments: the user name, then either [mNode id, mId] for a
     * renewal or [mId, "0"] for a new purchase. On success the returned order id and merchant id
     * are passed with mId and mNode to TravelCardOrderDetailsActivity.
     */
    private void createTravelOrder() {
        String[] requestArgs = null;
        requestArgs = new String[3];
        requestArgs[0] = AppContext.getInstance().getUserBean().getUserName();
        if (isRenew==true){
            // Renewal reads the id from mNode, which is only set after the detail request
            // succeeds; a click before that shows the network message.
            if (mNode == null) {
                MToast.MToastShort(TravelBuyActivity.this, "网络异常，请稍后再试");
                return;
            }
            requestArgs[1] = mNode.getId();
            requestArgs[2] = mId;
        }else {
            requestArgs[1] = mId;
            requestArgs[2] = "0";
        }
        WebserviceHelper.getInstance().sendRequest(303, requestArgs, true, TravelOrderInfoBean.class, new MyWebServiceCallBack<TravelOrderInfoBean>(this) {
            @Override
            public void onSucess(TravelOrderInfoBean travelOrderInfoBean) {
                if (travelOrderInfoBean != null) {
                    Intent intent = new Intent(TravelBuyActivity.this, TravelCardOrderDetailsActivity.class);
                    intent.putExtra("orderid", travelOrderInfoBean.getData().getOrderID());
                    intent.putExtra("mid", travelOrderInfoBean.getData().getMerchantId());
                    intent.putExtra("id", mId);
                    intent.putExtra("data", mNode);
                    startActivity(intent);

                }
            }

        });
    }

    /**
     * Turns the card record into display text. Each coded field is mapped through a switch, e.g.
     * periodType "1" with periodNumber "6" gives "6月"; an unknown code leaves the value empty, so
     * only the bold label is shown.
     */
    public class resultCallBackLoadDate extends MyWebServiceCallBack<TravelCardInfoBean> {

        public resultCallBackLoadDate(Context context) {
            super(context);
        }

        @Override
        public void onSucess(TravelCardInfoBean travelCardInfoBean) {

            // A null response is treated as a network failure and goes to the retry branch below.
            if (travelCardInfoBean != null) {
                mNode = travelCardInfoBean.getData();
                if (!TextUtils.isEmpty(mNode.getImageUrl())) {
                    Picasso.with(getApplicationContext()).load(mNode.getImageUrl()).placeholder(R.drawable.img_travel_card_buy_hint).into(ivCardIcon);
                } else {
                    ivCardIcon.setImageResource(R.drawable.img_travel_card_buy_hint);
                }
                if (!TextUtils.isEmpty(mNode.getPrice())) {
                    tvPrice.setText(mNode.getPrice());
                }
                if (!TextUtils.isEmpty(mNode.getName())) {
                    tvCardName.setText(mNode.getName());
                }
                String periodType = mNode.getPeriodType();
                String periodNumber = mNode.getPeriodNumber();
                if (!TextUtils.isEmpty(periodType) && !TextUtils.isEmpty(periodNumber)) {
                    String data = "";
                    switch (periodType) {
                        case "0":
                            data = periodNumber + "年";
                            break;
                        case "1":
                            data = periodNumber + "月";
                            break;
                        case "2":
                            data = periodNumber + "天";
                            break;
                    }
                    tvCardInfo1.setText(onlyBoldStr("旅游卡有效期：", data));
                }

                // Count "-1" means unlimited; "0" uses effectiveTimes, and if that is empty the
                // value text stays blank.
                String timesFlag = mNode.getTimesFlag();
                String effectiveTimes = mNode.getEffectiveTimes();
                if (!TextUtils.isEmpty(timesFlag)) {
                    String data = "";
                    switch (timesFlag) {
                        case "-1":
                            data = "不限";
                            break;
                        case "0":
                            if (!TextUtils.isEmpty(effectiveTimes)) {
                                data = effectiveTimes + "次";
                            }
                            break;
                    }
                    tvCardInfo3.setText(onlyBoldStr("有效次数：", data));
                }
                String usePeriod = mNode.getUsePeriod();
                if (!TextUtils.isEmpty(usePeriod)) {
                    String data = "";
                    switch (usePeriod) {
                        case "-1":
                            data = "不限";
                            break;
                        case "0":
                            data = "周六周日不能使用";
                            break;
                        case "1":
                            data = "节假日不能使用";
                            break;
                    }
                    tvCardInfo4.setText(onlyBoldStr("通用时间：", data));
                }
                // Set to "不限" before the flag is read, so the check below writes the same text and
                // any other flag value also leaves "不限".
                tvCardInfo5.setText(onlyBoldStr("银行卡购买权限：", "不限"));
                String bankCardFlag = mNode.getBankCardFlag();
                if (!TextUtils.isEmpty(bankCardFlag) && bankCardFlag.equals("-1")) {
                    tvCardInfo5.setText(onlyBoldStr("银行卡购买权限：", "不限"));
                }
                String identityCardFlag = mNode.getIdentityCardFlag();
                // "-1" means no identity card restriction; any other value shows the allowed
                // areas, or an empty value when none are given.
                if (!TextUtils.isEmpty(identityCardFlag)) {
                    if (identityCardFlag.equals("-1")) {
                        tvCardInfo6.setText(onlyBoldStr("身份证购买权限：", "不限"));
                    } else {
                        String identityCardAreas = mNode.getIdentityCardAreas();
                        if (!TextUtils.isEmpty(identityCardAreas)) {
                            tvCardInfo6.setText(onlyBoldStr("身份证购买权限：", identityCardAreas));
                        } else {
                            tvCardInfo6.setText(onlyBoldStr("身份证购买权限：", ""));
                        }
                    }
                }

                if (!TextUtils.isEmpty(mNode.getScenics())) {
                    tvCardCityInfo.setText(onlyBoldStr("包括景点：", mNode.getScenics()));
                }
                String descpt = mNode.getDescpt();
                if (TextUtils.isEmpty(descpt)) {
                    descpt = "";
                }
                tvCardInfo2.setText(onlyBoldStr("旅游卡权益：", descpt));

                // The button is made visible only once details have loaded.
                tvBuyCardClick.setVisibility(View.VISIBLE);
                getNetTimes = 0;
            } else {
                // retry the request once before reporting a network error
                if (getNetTimes == 0) {
                    // loadInfoData reuses the cached requestArgs, so the retry repeats the same
                    // request; the counter is raised afterwards, and the next failure shows the
                    // toast.
                    loadInfoData();
                    getNetTimes++;
                } else {
                    MToast.MToastShort(TravelBuyActivity.this, "网络异常，请稍后再试");
                }
            }
        }

    }

    /**
     * Bolds only the label part: for "有效次数：" (5 chars) plus "3次" the span covers 0 to 5, leaving
     * the value in normal weight. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
     * unbolded.
     */
    private SpannableString onlyBoldStr(String tag, String data) {
        SpannableString str = new SpannableString(tag + data);
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        str.setSpan(span, 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }


    /**
     * On the payment success broadcast, reopens TravelCardsListActivity with
     * FLAG_ACTIVITY_CLEAR_TOP so screens above an existing list instance are cleared, passes
     * load=true, and finishes this screen.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("finshPaySuccess")) {
                Intent intentAct = new Intent(TravelBuyActivity.this, TravelCardsListActivity.class);
                intentAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentAct.putExtra("load", true);
                startActivity(intentAct);
                finish();
            }
        }
    }
}
