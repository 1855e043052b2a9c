/*
 * Shows the detail of one travel-card order and lets the user pay for it or open the card's page.
 * Each onResume or pull-to-refresh calls init, which reads the order id from the launching intent
 * and, once a user is logged in, asks the web service for the order. DetailWebServiceCallBack
 * checks the reply, stores it in mData and passes it to setViewData, which lays out the screen by
 * pay status. An unpaid order also starts a one-second countdown that edits the status label and
 * disables the pay button when time runs out. The click handlers read the same mData to build
 * their intents.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.BaseBean;
import com.lansanix.yilvbao.app.bean.TravelOrderInfoBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.constants.Concast;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.lansanix.yilvbao.app.utils.ValidateUtil;
import com.lansanix.yilvbao.app.utils.ValuationTools;
import com.miriria.threadpool.webservice.WebServiceCallBack;
import com.squareup.picasso.Picasso;

public class TravelCardOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.top_back)
    TextView mTopBack;
    @BindView(R.id.top_title)
    TextView mTopTitle;
    //订单详情
    @BindView(R.id.lin_travel_card_order_detail)
    LinearLayout lin_travel_card_order_detail;
    @BindView(R.id.frame_order_type)
    FrameLayout frame_order_type;
    @BindView(R.id.tv_order_type)
    TextView tv_order_type;
    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.lin_travel_card_message)
    LinearLayout lin_travel_card_message;
    @BindView(R.id.img_travel_card_pic)
    ImageView img_travel_card_pic;
    @BindView(R.id.tv_travel_card_name)
    TextView tv_travel_card_name;
    @BindView(R.id.lin_travel_card_detail)
    LinearLayout lin_travel_card_detail;
    @BindView(R.id.tv_travel_card_number)
    TextView tv_travel_card_number;
    @BindView(R.id.tv_effective_date)
    TextView tv_effective_date;
    @BindView(R.id.tv_expiration_date)
    TextView tv_expiration_date;
    @BindView(R.id.lin_total_money_layout)
    LinearLayout lin_total_money_layout;
    @BindView(R.id.tv_total_money)
    TextView tv_total_money;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_id_card_number)
    TextView tv_id_card_number;
    @BindView(R.id.payBtn)
    Button btnPay;
    @BindView(R.id.tv_order_remark)
    TextView tv_order_remark;
    @BindView(R.id.frame_order_total_money)
    FrameLayout frame_order_total_money;
    @BindView(R.id.tv_order_total_money)
    TextView tv_order_total_money;
    /**
     * Two of the three intent extras that init re-reads on every load; only orid is sent in the
     * request.
     */
    private String iscenicid;
    private String orid;
    private String zfid;
    /**
     * Latest order returned by the success callback; null until the first reply, and read later by
     * onClick.
     */
    private TravelOrderInfoBean mData;
    /**
     * Countdown for unpaid orders; it is cancelled before setViewData starts a new one and again
     * in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Remaining minutes and seconds shared between setTimer and the timer's ticks; setTimer
     * overwrites these starting values.
     */
    private int minute = 29;
    private int second = 59;
    /**
     * Set when init opens the login screen, so a second init with still no user closes this screen
     * instead of reopening login.
     */
    private boolean loginShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_card_order_detail);
        ButterKnife.bind(this);
        iniViewData();
        initlisten();
    }

    /**
     * 初始化控件
     */
    private void iniViewData() {
        // Kept hidden until setViewData has filled every field and makes it visible.
        lin_travel_card_order_detail.setVisibility(View.GONE);
        mTopTitle.setText("订单详情");
        swiperefreshlayout.setColorSchemeColors(Concast.schemeColors);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh() {

                //重新加载数据
                init();
                // The spinner is stopped at once because the request is asynchronous and the
                // callback shows its own loading dialog.
                swiperefreshlayout.setRefreshing(false);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to the screen, such as from login or payment, so
        // the order status is always reloaded.
        init();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NetDialogUtils.setNullProgress();

    }

    @Override
    protected void onDestroy() {
        // Stops ticks from updating views of a destroyed screen and stops onFinish from calling
        // finish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initlisten() {
        mTopBack.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        lin_travel_card_message.setOnClickListener(this);    //查看卡详情
    }

    private void init() {
        orid = getIntent().getStringExtra("orid");
        iscenicid = getIntent().getStringExtra("iscenicid");
        zfid = getIntent().getStringExtra("zfid");
        // With no logged-in user, only the login screen is opened and no request is made; if the
        // user comes back still not logged in, the screen closes.
        // setViewData relies on getUserBean being non-null.
        if (AppContext.getInstance().getUserBean() == null) {
            if (loginShown) {
                finish();
                return;
            }
            loginShown = true;
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            loginShown = false;
            // Request arguments: the order id followed by a fixed "0".
            String[] arg = {
                    orid, "0"
            };
            // The reply arrives in DetailWebServiceCallBack.
            WebserviceHelper.getInstance().getTravelCardOrderInfo("getMessInfo", arg, new DetailWebServiceCallBack());
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields.
        if (v == mTopBack) {
            finish();
        } else if (v == btnPay) {
            //商户号  外部订单号
            startActivity(new Intent(TravelCardOrderDetailActivity.this, WebViewTravelCardActivity.class).
                    putExtra("merchantId", mData.getData().getMerchantId()).
                    putExtra("outTradeNo", mData.getData().getOrderID()));
        } else if (v == lin_travel_card_message) {   //查看卡详情
            if (mData != null && mData.getData() != null && mData.getData().getTourCard() != null) {
                // The card page is told "true" for isbind only when the pay status is "1"; every
                // other status sends "false".
                if (mData.getData().getPayStatus().equals("1")) {
                    startActivity(new Intent(TravelCardOrderDetailActivity.this, TravelBuyActivity.class).
                            putExtra("id", mData.getData().getTourCard().getId() + "").
                            putExtra("isbind", "true"));
                } else {
                    startActivity(new Intent(TravelCardOrderDetailActivity.this, TravelBuyActivity.class).
                            putExtra("id", mData.getData().getTourCard().getId() + "").
                            putExtra("isbind", "false"));
                }
            }

        }
    }


    /**
     * 订单详情
     *
     * @param mData
     */
    private void setViewData(TravelOrderInfoBean mData) {
        // A null order hides the whole detail block. If checkResultObject throws, mData keeps its
        // previous value, and that older order is drawn again.
        if (mData != null) {
            // Prevents two timers from writing to the same status label after a refresh.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            TravelOrderInfoBean.Mdata data = mData.getData();
            tv_order_number.setText(!TextUtils.isEmpty(data.getOrderID()) ? "订单号：" + data.getOrderID() : "订单号：");
            tv_order_type.setText(!TextUtils.isEmpty(data.getPayStatusDesc()) ? "订单状态：" + data.getPayStatusDesc() : "订单状态：");
            // Status "0" shows the amount due and the countdown and hides the card block; "1" and
            // every other status show the card block and the paid total.
            if (data.getPayStatus().equals("0")) {
                lin_travel_card_detail.setVisibility(View.GONE);
                frame_order_total_money.setVisibility(View.VISIBLE);
                lin_total_money_layout.setVisibility(View.GONE);
                frame_order_type.setBackgroundColor(getResources().getColor(R.color.two_yellow2));
                // The expiring time is in seconds, e.g. 1505 gives 25 minutes and 5 seconds; any
                // value of 0 or less is treated as expired.
                int minunt = data.getExpiringTime() / 60;
                int second = data.getExpiringTime() % 60;
                if (minunt <= 0 && second <= 0) {
                    tv_order_type.setText("订单状态：已过期");
                    btnPay.setBackgroundColor(getResources().getColor(R.color.two_text_999));
                    btnPay.setEnabled(false);
                } else {
                    setTimer(minunt, second);

                }
                if (!TextUtils.isEmpty(data.getPrice())) {
                    String zfPrice = "￥" + data.getPrice();
                    Spannable sp = new SpannableString(zfPrice);
                    // The sizes are in dp: 15 for the currency sign and 20 for the digits, e.g.
                    // "￥99.00" gets 15 on index 0 and 20 on indexes 1 to 6.
                    sp.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sp.setSpan(new AbsoluteSizeSpan(20, true), 1, zfPrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tv_order_total_money.setText(sp);
                } else {
                    tv_order_total_money.setText("");
                }
            } else if (data.getPayStatus().equals("1")) {
                lin_travel_card_detail.setVisibility(View.VISIBLE);
                frame_order_total_money.setVisibility(View.GONE);
                lin_total_money_layout.setVisibility(View.VISIBLE);
                frame_order_type.setBackgroundColor(getResources().getColor(R.color.two_blue2));
                tv_total_money.setText(!TextUtils.isEmpty(data.getPrice()) ? "￥" + data.getPrice() : "");
            } else {
                lin_travel_card_detail.setVisibility(View.VISIBLE);
                frame_order_total_money.setVisibility(View.GONE);
                lin_total_money_layout.setVisibility(View.VISIBLE);
                frame_order_type.setBackgroundColor(getResources().getColor(R.color.two_blue2));
                tv_total_money.setText(!TextUtils.isEmpty(data.getPrice()) ? "￥" + data.getPrice() : "");
            }
            // The hint drawable is the placeholder while Picasso loads and is also used when there
            // is no card or no image URL.
            if (data.getTourCard() != null && !TextUtils.isEmpty(data.getTourCard().getImageUrl())) {
                Picasso.with(getApplicationContext()).load(data.getTourCard().getImageUrl()).
                        placeholder(R.drawable.img_travel_card_buy_hint).into(img_travel_card_pic);      //卡图片
            } else {
                img_travel_card_pic.setImageResource(R.drawable.img_travel_card_buy_hint);
            }
            tv_travel_card_name.setText(!TextUtils.isEmpty(data.getCardName()) ? data.getCardName() : "");  //卡名称
            tv_travel_card_number.setText(!TextUtils.isEmpty(data.getCardNum()) ? data.getCardNum() : ""); //卡号
            tv_effective_date.setText(!TextUtils.isEmpty(data.getPeriodStartDate()) ? data.getPeriodStartDate() : "");//生效日期
            tv_expiration_date.setText(!TextUtils.isEmpty(data.getPeriodEndDate()) ? data.getPeriodEndDate() : "");//失效日期
            // Name and ID number are shown only when both are known; otherwise loadUserRealInfo is
            // asked to fetch them, and its listener fills both views on success.
            String realName = AppContext.getInstance().getUserBean().getRealName();
            String idCard = AppContext.getInstance().getUserBean().getIdCard();
            tv_phone.setText(ValidateUtil.phoneSafe(AppContext.getInstance().getUserBean().getUserName()));  //使用人手机号
            if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCard)) {
                tv_name.setText(realName);    //用户姓名
                tv_id_card_number.setText(ValidateUtil.idCardSafe(idCard));   //使用人身份证号
            } else {
                AppContext.loadUserRealInfo(this, new AppContext.OnCheckRealInfoListener() {
                    @Override
                    public void onCheckSuccess() {
                        tv_name.setText(AppContext.getInstance().getUserBean().getRealName());    //用户姓名
                        tv_id_card_number.setText(ValidateUtil.idCardSafe(AppContext.getInstance().getUserBean().getIdCard()));   //使用人身份证号
                    }
                });
            }
            // The remark is always shown as "无", whatever the order holds.
            tv_order_remark.setText("无");
            // Shown last so the user never sees half-filled fields.
            lin_travel_card_order_detail.setVisibility(View.VISIBLE);
        } else {
            lin_travel_card_order_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the remaining time in the shared fields and shows it unpadded (25 and 5 show as
     * "25:5"), then starts the ticking timer. Each tick takes one second and borrows from the
     * minutes when the seconds go below zero, e.g. 25:00 becomes 24:59.
     */
    private void setTimer(int minuteStr, int secondStr) {
        minute = minuteStr;
        second = secondStr;
        tv_order_type.setText("支付剩余时间：" + minute + ":" + second);
        // Total span 30 * 60 * 1000 = 1,800,000 ms with one tick per 1000 ms, regardless of the
        // minutes and seconds passed in.
        countDownTimer = new CountDownTimer(30 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                second--;
                if (second < 0) {
                    minute--;
                    second = 59;
                }
                // Reaching 0:00 (from 0:01, one tick earlier) cancels the timer, marks the order
                // expired and greys out and disables the pay button.
                if (minute == 0) {
                    if (second == 0) {
                        second = 1;
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        tv_order_type.setText("订单状态：已过期");
                        btnPay.setBackgroundColor(getResources().getColor(R.color.two_text_999));
                        btnPay.setEnabled(false);
                    } else {
                        // Seconds below 10 get a leading zero, e.g. "00:04" in the last minute; in
                        // earlier minutes the minutes stay unpadded, e.g. "9:07".
                        if (second < 10) {
                            tv_order_type.setText("支付剩余时间：" + "00" + ":0" + second);
                        } else {
                            tv_order_type.setText("支付剩余时间：" + "00" + ":" + second);
                        }
                    }
                } else {
                    if (second < 10) {
                        tv_order_type.setText("支付剩余时间：" + minute + ":0" + second);
                    } else {
                        tv_order_type.setText("支付剩余时间：" + minute + ":" + second);
                    }

                }
            }

            @Override
            public void onFinish() {
                // If the 30-minute span runs out before the display reaches zero, the screen
                // closes.
                if (countDownTimer != null){
                    countDownTimer.cancel();
                    finish();
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Connects the order request to the screen: a loading dialog while the request runs, the
     * parsed order on success, a toast on failure.
     */
    public class DetailWebServiceCallBack extends WebServiceCallBack {

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void progressCallBack() {
            NetDialogUtils.showLoadDialog(TravelCardOrderDetailActivity.this);
        }

        @Override
        public void sucessCallBack(Object object) {
            NetDialogUtils.dismissLoadDialog(false);
            // Replies of any other type are ignored, leaving the screen as it was.
            if (object != null && object instanceof TravelOrderInfoBean) {
                try {
                    // checkResultObject vets the reply against this screen before it is cast and
                    // stored.
                    mData = (TravelOrderInfoBean) ValuationTools.checkResultObject(TravelCardOrderDetailActivity.this, (BaseBean) object);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                setViewData(mData);
            }


        }

        @Override
        public void failureCallBack(String object) {
            NetDialogUtils.dismissLoadDialog(true);
            // Only a non-null failure message is shown.
            if (object != null)
                Toast.makeText(TravelCardOrderDetailActivity.this, object, Toast.LENGTH_SHORT).show();
        }

    }
}
