/*
 * Runs a payment through Alipay in two stages. pay() asks the web service for payment parameters.
 * Its success callback stores the returned ZhiFuBaoBean, copies PARTNER, SELLER and RSA_PRIVATE
 * from AliInfo, and then calls ZhiFuBaoPay. That method checks the amount and credentials, builds
 * a quoted key=value order string from payInfoBean and the first ZhifubaoData entry, signs it and
 * URL-encodes the signature. It then starts an AlipayRunnable with payHandle on a new thread.
 * getOrderInfo reads zhiFuBaoBean and the credential fields, so it only works after the success
 * callback has filled them.
 */
package com.alipay.sdk.pay;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.lansanix.yilvbao.app.bean.PayInfoBean;
import com.lansanix.yilvbao.app.bean.ZhiFuBaoBean;
import com.lansanix.yilvbao.app.bean.ZhifubaoData;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.constants.AliInfo;
import com.lansanix.yilvbao.app.interfaces.PayInterface;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.ui.BaseActivity;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.crouton.Configuration;
import com.miriria.crouton.Style;
import com.miriria.threadpool.webservice.WebServiceCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AlipayActivity implements PayInterface {

    private String TAG = "AlipayActivity";
    // 商户PID

    private String PARTNER = "";
    // 商户收款账号
    private String SELLER = "";
    // 商户私钥
    private String RSA_PRIVATE = "";
    /**
     * Message codes shared with AlipayHandle; only SDK_PAY_FLAG has a case in mHandler below.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    private BaseActivity activity;
    private PayInfoBean payInfoBean;
    private ZhiFuBaoBean zhiFuBaoBean;
    /**
     * This is the handler given to AlipayRunnable in ZhiFuBaoPay, so pay results are shown and
     * acted on by AlipayHandle.
     */
    private AlipayHandle payHandle;
    /**
     * Sent as the third argument of the getMessInfo request in pay().
     */
    private String type;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {


                    PayResult payResult = new PayResult((String) msg.obj);

// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(activity, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(activity, "支付失败",
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;


                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * payHandle is bound to the same activity, so its toasts and startActivity calls run against
     * the caller's screen.
     */
    public AlipayActivity(BaseActivity activity, PayInfoBean payInfoBean, String type) {
        this.payInfoBean = payInfoBean;
        this.activity = activity;
        payHandle = new AlipayHandle(activity);
        this.type = type;

    }

    /**
     * Sends the logged-in user's usid, pwd and type to getMessInfo. The reply arrives later in
     * ZhiFuBaoPayWebServiceCallBack, so this returns before any payment starts.
     */
    @Override
    public void pay() {
        //请求服务端，获取支付参数
        String[] args = new String[]{AppContext.getInstance().getUserBean()
                .getUsid(),
                AppContext.getInstance().getUserBean()
                        .getPwd(),
                type
        };
        WebserviceHelper
                .getInstance()
                .zhiFuBaoPay(
                        "getMessInfo",
                        args, new ZhiFuBaoPayWebServiceCallBack());
    }

    private void ZhiFuBaoPay() {
        try {
            // The amount must parse as a float and be nonzero. For example "0.00" parses to 0 and
            // shows the zero-price message, while "abc" throws and shows the price-problem
            // message.
            if (Float.parseFloat(payInfoBean.getZfmont()) == 0) {
                MToast.MToastShort(activity, "支付价格不能为0");
                return;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            MToast.MToastShort(activity, "支付价格有问题!");
            return;

        }

        // 如果商户设置了PID，seller，RSA_PRIVATE中的任何一个，
        // 建议检测是否设置完全
        if (TextUtils.isEmpty(PARTNER) || TextUtils.isEmpty(RSA_PRIVATE)
                || TextUtils.isEmpty(SELLER)) {
            // Missing credentials stop the flow with a dialog, and its button finishes the hosting
            // activity.
            new AlertDialog.Builder(activity).setTitle("警告").setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialoginterface, int i) {
                                    activity.finish();
                                }
                            }).show();
            return;
        }

        // 生成订单信息

        String orderInfo = getOrderInfo(payInfoBean.getTickettypename(), payInfoBean.getSzcrowdkindname(), payInfoBean.getZfmont());

        // 对订单做RSA 签名
        String sign = sign(orderInfo);
        // If encoding throws, the exception is only printed and the unencoded signature is used in
        // payInfo.
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + getSignType();
        // The runnable receives payHandle, so whatever the payment thread reports is handled by
        // AlipayHandle rather than by this class.
        Thread payThread = new Thread(new AlipayRunnable(activity, payInfo, payHandle));
        payThread.start();

    }

    /**
     * create the order info. 创建订单信息
     */
    public String getOrderInfo(String subject, String body, String price) {
        // 签约合作者身份ID
        StringBuffer orderInfo = new StringBuffer();

        // Each value is wrapped in double quotes and fields are joined with &, giving
        // partner="…"&seller_id="…"&…&notify_url="…". Every value except notify_url is appended
        // without encoding.
        orderInfo.append("partner=" + "\"");
        orderInfo.append(PARTNER);
        orderInfo.append("\"&seller_id=" + "\"");
        orderInfo.append(SELLER);


        orderInfo.append("\"&out_trade_no=" + "\"");
        // The trade number is payInfoBean's zfid.
        orderInfo.append(payInfoBean.getZfid());


        // 商品名称
        orderInfo.append("\"&subject=" + "\"");
        orderInfo.append(subject);


        // 商品详情
        orderInfo.append("\"&body=" + "\"");
        orderInfo.append(body);


        // 商品金额
        orderInfo.append("\"&total_fee=" + "\"");
        orderInfo.append(price);

        orderInfo.append("\"&service=" + "\"");
        // service, payment_type, _input_charset and it_b_pay all come from the first data entry.
        // zhiFuBaoBean must already be set, and an empty data list throws here.
        orderInfo.append(((ZhifubaoData) zhiFuBaoBean.getData().get(0)).getService());


        orderInfo.append("\"&payment_type=" + "\"");
        orderInfo.append(((ZhifubaoData) zhiFuBaoBean.getData().get(0)).getPayment_type());


        orderInfo.append("\"&_input_charset=" + "\"");
        // A null charset falls back to utf-8; any other value, including an empty one, is appended
        // as it is.
        if (((ZhifubaoData) zhiFuBaoBean.getData().get(0)).get_input_charset() == null) {
            orderInfo.append("utf-8");
        } else {
            orderInfo.append(((ZhifubaoData) zhiFuBaoBean.getData().get(0)).get_input_charset());
        }


        // 设置未付款交易的超时时间
        orderInfo.append("\"&it_b_pay=" + "\"");
        orderInfo.append(((ZhifubaoData) zhiFuBaoBean.getData().get(0)).getIt_b_pay());

        orderInfo.append("\"&notify_url=" + "\"");
        // Only the notify URL is URL-encoded here, using the single-argument encode, which relies
        // on the platform default charset.
        orderInfo.append(URLEncoder.encode(AliInfo.NOTIFY_URL));
        orderInfo.append("\"");

        return orderInfo.toString();
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    private String sign(String content) {
        // Uses the key copied from AliInfo in the success callback; ZhiFuBaoPay URL-encodes the
        // result before appending it.
        return SignUtils.sign(content, RSA_PRIVATE);
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        // Appended after the sign field, so the finished payInfo always ends with sign_type="RSA".
        return "sign_type=\"RSA\"";
    }


    public class ZhiFuBaoPayWebServiceCallBack extends WebServiceCallBack {
        ProgressDialog dialog;

        @Override
        public void progressCallBack() {
            // Shows the shared loading dialog over the activity while the request runs; both
            // callbacks dismiss it.
            NetDialogUtils.showLoadDialog(activity);
        }

        @Override
        public void sucessCallBack(Object result) {

            NetDialogUtils.dismissLoadDialog(false);
            // A null or wrongly typed result counts as failure, so ZhiFuBaoPay only runs once
            // zhiFuBaoBean is set.
            if (result == null || !(result instanceof ZhiFuBaoBean)) {
                MToast.MToastShort(activity, "支付失败!");
                return;
            }
            zhiFuBaoBean = (ZhiFuBaoBean) result;

            // Credentials are loaded just before ZhiFuBaoPay, which shows the configuration dialog
            // if any of them is empty.
            PARTNER = AliInfo.PARTNER;
            SELLER = AliInfo.SELLER;
            // 商户私钥
            RSA_PRIVATE = AliInfo.RSA_PRIVATE;
            ZhiFuBaoPay();


        }

        @Override
        public void failureCallBack(String error) {
            NetDialogUtils.dismissLoadDialog(true);
            // A null error only dismisses the dialog; otherwise the message is shown both as a
            // toast and as a crouton.
            if (error != null) {
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                activity.showCrouton(error.toString(), Style.CONFIRM, Configuration.DEFAULT);
            }
        }
    }


}
