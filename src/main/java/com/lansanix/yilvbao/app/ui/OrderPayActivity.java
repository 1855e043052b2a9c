/*
 * Shows a checkout page for one order. It reads the order fields from the launching Intent, shows
 * the amount, publishes a PayInfoBean to AppContext, and runs a 30-minute countdown that closes
 * the page when it runs out. The three check boxes act as one choice of payment method. Tapping
 * submit first fetches a merchant id and key from the web service, and the chosen method runs only
 * after that reply arrives; the third choice opens PayWebActivity for a result, and a RESULT_OK
 * from it closes this page.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.PayInfoBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.threadpool.webservice.WebServiceCallBack;

import java.text.DecimalFormat;

import org.ksoap2.serialization.SoapObject;

public class OrderPayActivity extends BaseActivity implements View.OnClickListener {
    private TextView top_title, top_back;// 返回
    private String zfid;// 支付id
    /**
     * Request code for PayWebActivity; onActivityResult matches on it.
     */
    public static final int ZFB = 0;
    /**
     * Filled from the service reply in getMssage with the field after the pipe.
     */
    private String mKey = "";
    private String mMerchantId = "";
    private PayInfoBean payInfoBean;
    private String type;
    private String zfmont;// 支付金额
    private String tickettypename, szcrowdkindname, orid;
    private TextView tv_price;//实际付款
    private TextView tv_price_submit;//提交订单
    private int orderType;// 订单类型
    private String iscenicid;
    private LinearLayout ll_submit_click;
    private TextView tv_time;
    private CheckBox cb_cb1, cb_cb2, cb_cb3;
    private CountDownTimer countDownTimer;
    /**
     * minute and second hold the displayed remaining time and are counted down by the timer ticks;
     * they start at 29 and 59 to match the 1800-second timer.
     */
    private int minute = 29;
    private int second = 59;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_main);
        initView();
        // initView must run before initDate and init, because both write to views that it looks
        // up.
        initDate();
        init();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from writing to views or calling finish after the activity
        // is gone; the timer is null when a time extra was passed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initDate() {
        // A missing or empty type extra falls back to "1".
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            type = "1";
        }
        String time = getIntent().getStringExtra("time");
        // The countdown only starts when no time extra is passed; otherwise tv_time keeps whatever
        // the layout holds and no timer exists.
        if (TextUtils.isEmpty(time)) {
            tv_time.setText( minute + "分" + second + "秒");
            countDownTimer = new CountDownTimer(1800 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //倒计时
                    second--;
                    // Borrows from the minutes when the seconds go below zero, e.g. 29:00 becomes
                    // 28:59 on the next tick.
                    if (second < 0) {
                        minute--;
                        second = 59;
                    }
                    // Once the minutes reach zero only seconds are shown, and at 0:00 the page
                    // closes. Counting down from 29:59 takes 1799 ticks, so this path normally
                    // closes the page before onFinish of the 1800-second timer.
                    if (minute == 0) {
                        if (second == 0) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                finish();
                            }
                        } else {
                            tv_time.setText( second + "秒");
                        }
                    } else {
                        tv_time.setText( minute + "分" + second + "秒");
                    }
                }

                @Override
                public void onFinish() {
                    // Fallback close for when the timer expires before the tick count reaches
                    // 0:00.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        finish();
                    }
                }
            };
            countDownTimer.start();
        }

    }

    private void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("收银台");
        top_back = (TextView) this.findViewById(R.id.top_back);
        top_back.setOnClickListener(this);
        tv_time = (TextView) this.findViewById(R.id.tv_time);
        tv_price = (TextView) this.findViewById(R.id.tv_price);
        tv_price_submit = (TextView) this.findViewById(R.id.tv_price_submit);


        cb_cb1 = (CheckBox) this.findViewById(R.id.cb_cb1);
        cb_cb2 = (CheckBox) this.findViewById(R.id.cb_cb2);
        cb_cb3 = (CheckBox) this.findViewById(R.id.cb_cb3);
        ll_submit_click = (LinearLayout) this.findViewById(R.id.ll_submit_click);
        cb_cb1.setOnClickListener(new MyClickListener());
        cb_cb2.setOnClickListener(new MyClickListener());
        cb_cb3.setOnClickListener(new MyClickListener());
        ll_submit_click.setOnClickListener(this);
    }
    /**
     * Makes the three check boxes behave as one radio group. Every tap clears all three and
     * re-checks the tapped box, so at most one is checked, and tapping a checked box keeps it
     * checked.
     */
    private class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            cb_cb1.setChecked(false);
            cb_cb2.setChecked(false);
            cb_cb3.setChecked(false);
            ((CheckBox)view).setChecked(true);
        }
    }
    private void init() {
        // A missing isSumit extra yields -1. That returns before the amount is shown and before
        // payInfoBean is built, so doZfbPay later does nothing. Every other value takes the same
        // path, since both branches read zfid.
        int isSumit = getIntent().getIntExtra("isSumit", -1);
        if (isSumit == 0) {
            zfid = getIntent().getStringExtra("zfid");

        } else if (isSumit == -1) {
            return;
        } else {
            zfid = getIntent().getStringExtra("zfid");
        }
        iscenicid = getIntent().getStringExtra("iscenicid") == null ? ""
                : getIntent().getStringExtra("iscenicid");
        orderType = getIntent().getIntExtra("orderType", -1);
        orid = getIntent().getStringExtra("orid") == null ? "" : getIntent()
                .getStringExtra("orid");
        tickettypename = getIntent().getStringExtra("tickettypename") == null ? ""
                : getIntent().getStringExtra("tickettypename");
        szcrowdkindname = getIntent().getStringExtra("szcrowdkindname") == null ? ""
                : getIntent().getStringExtra("szcrowdkindname");
        zfmont = getIntent().getStringExtra("zfmont") == null ? "" : getIntent()
                .getStringExtra("zfmont");
        // zfmont must parse as a float; "0.00" pads or rounds to two places, e.g. "12.5" shows as
        // ￥12.50.
        DecimalFormat df = new DecimalFormat("0.00");
        tv_price.setText("￥"+df.format(Float.parseFloat(zfmont)));
        tv_price_submit.setText("￥"+df.format(Float.parseFloat(zfmont)));
        payInfoBean = new PayInfoBean();
        payInfoBean.setZfmont(zfmont);
        payInfoBean.setZfid(zfid);
        payInfoBean.setTickettypename(tickettypename);
        payInfoBean.setSzcrowdkindname(szcrowdkindname);
        payInfoBean.setOrderId(orid);
        payInfoBean.setOrderType(orderType);
        payInfoBean.setIscenicid(iscenicid);
        // Stores the bean in the AppContext singleton, where other screens can read this order's
        // pay details.
        AppContext.getInstance().setPayInfoBean(payInfoBean);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.ll_submit_click://提交
                // Submitting always fetches the merchant info first; the selected method is only
                // acted on in the success callback.
                getMssage();
                break;
            default:
                break;
        }

    }

    private void getMssage() {
        WebserviceHelper.getInstance().getPayInfo("getMessInfo",
                new WebServiceCallBack() {

                    @Override
                    public void progressCallBack() {
                        NetDialogUtils.showLoadDialog(OrderPayActivity.this);
                    }

                    @Override
                    public void sucessCallBack(Object result) {
                        NetDialogUtils.dismissLoadDialog(false);
                        SoapObject mSoapObject = (SoapObject) result;
                        String messInfo = mSoapObject.getPropertyAsString("getMessInfoReturn");
                        // 返回格式: 商户号|密钥
                        String[] arr = messInfo.split("\\|");
                        // split takes a regex, so the pipe is escaped. The reply must contain at
                        // least one pipe, since arr[1] is read.
                        mKey = arr[1];
                        mMerchantId = arr[0];
                        // Choices 1 and 2 open InDevelopmentActivity; choice 3 starts the payment
                        // web page.
                        switch (getSelected()) {
                            case 1:
                                Intent intent = new Intent(OrderPayActivity.this, InDevelopmentActivity.class);
                                OrderPayActivity.this.startActivity(intent);
                                break;
                            case 2:
                                Intent intent1 = new Intent(OrderPayActivity.this, InDevelopmentActivity.class);
                                OrderPayActivity.this.startActivity(intent1);
                                break;
                            case 3://支付宝
                                doZfbPay();
                                break;
                        }
                    }

                    @Override
                    public void failureCallBack(String error) {
                        // On failure only the loading dialog is dismissed; the page stays open so
                        // the user can submit again.
                        NetDialogUtils.dismissLoadDialog(false);
                    }
                });

    }

    /**
     * Returns the number of the checked box. When none is checked the result stays 3, so the third
     * method is the default.
     */
    private int getSelected() {
        int select = 3;
        if (cb_cb1.isChecked()) {
            select = 1;
        } else if (cb_cb2.isChecked()) {
            select = 2;
        } else if (cb_cb3.isChecked()) {
            select = 3;
        }
        return select;
    }

    private void doWxPay() {
    }

    private void doZfbPay() {
        // payInfoBean is null when init returned early for a missing isSumit.
        if (payInfoBean == null) {
            return;
        }
        // Passes the merchant id from the service and the order id as outTradeNo; the amount is
        // not part of this Intent.
        Intent intent = new Intent(this, PayWebActivity.class);
        intent.putExtra("merchantId", mMerchantId);
        intent.putExtra("outTradeNo", payInfoBean.getOrderId());
        startActivityForResult(intent, ZFB);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK closes the page; a cancelled payment leaves it open for another try.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case ZFB:
                finish();
                break;
        }
    }

}
