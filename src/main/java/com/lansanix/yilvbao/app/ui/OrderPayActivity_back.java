/*
 * Shows a payment-method page for one order. The order fields come from the launching Intent and
 * are shown as subject, description and amount, and a PayInfoBean is published to AppContext.
 * Tapping the first payment option fetches a merchant id and key from the web service and then
 * opens PayWebActivity for a result. The second option opens InDevelopmentActivity, and a
 * RESULT_OK from the payment screen closes this page.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.PayInfoBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.threadpool.webservice.WebServiceCallBack;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class OrderPayActivity_back extends BaseActivity implements
        View.OnClickListener {
    private TextView top_title, top_back;// 返回
    private TextView product_subject;// 标题
    private TextView product_description;// 描述
    private TextView product_price;// 金额
    private TextView zfbPay, wchatPay;// 支付宝。。。微信
    private String zfid;// 支付id
    /**
     * Request code used with PayWebActivity and matched in onActivityResult.
     */
    public static final int ZFB = 0;
    private String mKey = "";
    private String mMerchantId = "";
    private PayInfoBean payInfoBean;
    private String type;
    private String zfmont;// 支付金额
    private String tickettypename, szcrowdkindname, orid;
    private TextView tv_small;
    private int orderType;// 订单类型
    private String iscenicid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_main);
        // initDate touches no views, so it may run before initView; init needs the views and runs
        // last.
        initDate();
        initView();
        init();
    }

    private void initDate() {
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            type = "1";
        }
    }

    private void initView() {
        zfbPay = (TextView) this.findViewById(R.id.zfbPay);
        wchatPay = (TextView) this.findViewById(R.id.wchatPay);
        product_subject = (TextView) this.findViewById(R.id.product_subject);
        product_description = (TextView) this
                .findViewById(R.id.product_description);
        product_price = (TextView) this.findViewById(R.id.product_price);
        zfbPay.setOnClickListener(this);
        wchatPay.setOnClickListener(this);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("选择支付方式");
        top_back = (TextView) this.findViewById(R.id.top_back);
        top_back.setOnClickListener(this);
        tv_small = (TextView) this.findViewById(R.id.tv_small);
    }

    private void init() {
        // Without an isSumit extra the value is -1, and init returns before any view is filled or
        // payInfoBean is created; every other value reads zfid the same way.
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
        product_subject.setText(tickettypename);
        product_description.setText(szcrowdkindname);
        // Formats the amount to two decimals, e.g. "8" shows as 8.00; zfmont must parse as a
        // float.
        DecimalFormat df = new DecimalFormat("0.00");
        product_price.setText( df.format(Float.parseFloat(zfmont)));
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
            // left_box and top_back both close the page.
            case R.id.left_box:
                finish();
                break;
            case R.id.top_back:
                finish();
                break;
            case R.id.zfbPay:// 支付宝
                // Merchant info is fetched on every tap of this option, and payment starts only
                // from the success callback.
                WebserviceHelper.getInstance().getPayInfo("getMessInfo",
                        new WebServiceCallBack() {

                            @Override
                            public void progressCallBack() {
                                NetDialogUtils.showLoadDialog(OrderPayActivity_back.this);
                            }

                            @Override
                            public void sucessCallBack(Object result) {
                                NetDialogUtils.dismissLoadDialog(false);
                                SoapObject mSoapObject = (SoapObject) result;
                                String messInfo = mSoapObject
                                        .getPropertyAsString("getMessInfoReturn");
                                // 返回格式: 商户号|密钥
                                String[] arr = messInfo.split("\\|");
                                // The pipe is escaped because split takes a regex; the reply needs
                                // at least one pipe, since arr[1] is read.
                                mKey = arr[1];
                                mMerchantId = arr[0];
                                doZfbPay();
                            }

                            @Override
                            public void failureCallBack(String error) {
                                // Failure only closes the loading dialog; the page remains for
                                // another attempt.
                                NetDialogUtils.dismissLoadDialog(true);
                            }
                        });

                break;
            case R.id.wchatPay:// 微信
                Intent intent = new Intent(this, InDevelopmentActivity.class);
                OrderPayActivity_back.this.startActivity(intent);
                break;

        }

    }

    private void doWxPay() {
    }

    private void doZfbPay() {
        // Stays null when init returned early, and then nothing is launched.
        if (payInfoBean == null) {
            return;
        }
        Intent intent = new Intent(this, PayWebActivity.class);
        intent.putExtra("merchantId", mMerchantId);
        intent.putExtra("outTradeNo", payInfoBean.getOrderId());
        startActivityForResult(intent, ZFB);
    }

    /**
     * Joins the list items in order and appends mKey, e.g. ["a", "b"] with mKey "k" gives "abk".
     * mKey only holds the service value after a successful getMessInfo reply.
     */
    private String getSign(ArrayList<String> mList) {
        String key = "";
        for (String k : mList) {
            key += k;
        }
        key = key + mKey;
        return key;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result leaves the page open.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case ZFB:
                finish();
                break;
        }
    }
}
