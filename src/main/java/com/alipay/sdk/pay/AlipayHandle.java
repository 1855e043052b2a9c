/*
 * Acts on payment outcomes posted to it. For a pay message it parses msg.obj into a PayResult; on
 * success it opens the order detail screen that matches the order type of the PayInfoBean stored
 * in AppContext, passes the order ids along and finishes the current activity. Pending and failed
 * results only show a toast, and check messages show msg.obj.
 */
package com.alipay.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.lansanix.yilvbao.app.bean.PayInfoBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.constants.OrderType;
import com.lansanix.yilvbao.app.ui.HotelOrderDetailActivity;
import com.lansanix.yilvbao.app.ui.SpecailOrderDetailActivity;
import com.lansanix.yilvbao.app.ui.TicketOridDetailActivity;

public class AlipayHandle extends Handler {
    private Activity activity;

    /**
     * The posting code must use these values in msg.what; any other value is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    public AlipayHandle(Activity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SDK_PAY_FLAG: {
                // msg.obj must be a String here, otherwise the cast throws.
                PayResult payResult = new PayResult((String) msg.obj);
// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, "支付成功",
                            Toast.LENGTH_SHORT).show();
                    // Pay info is read from AppContext, not from AlipayActivity. If none is
                    // stored, the activity finishes right after the success toast.
                    PayInfoBean payInfoBean = AppContext.getInstance().getPayInfoBean();
                    Intent intent = new Intent();
                    if (payInfoBean == null) {
                        activity.finish();
                        return;
                    }
                    // The order type picks the detail screen, and ticket, hotel and special orders
                    // each map to their own activity.
                    if (payInfoBean.getOrderType() == OrderType.TICKET.getValue()) {
                        intent.setClass(activity, TicketOridDetailActivity.class);
                    } else if (payInfoBean.getOrderType() == OrderType.HOTEL.getValue()) {
                        intent.setClass(activity, HotelOrderDetailActivity.class);
                    } else if (payInfoBean.getOrderType() == OrderType.SPECAIL.getValue()) {
                        intent.setClass(activity, SpecailOrderDetailActivity.class);
                    }
                    // The ids go into extras keyed orid, iscenicid and zfid.
                    intent.putExtra("orid", payInfoBean.getOrderId());
                    intent.putExtra("iscenicid",
                            payInfoBean.getIscenicid());
                    intent.putExtra("zfid", payInfoBean.getZfid());


                    activity.startActivity(intent);
                    // Finishing after startActivity takes the payment screen off the back stack,
                    // so going back does not return to it.
                    activity.finish();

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
            case SDK_CHECK_FLAG: {
                // String concatenation shows msg.obj through its string form, or "null" if it is
                // absent.
                Toast.makeText(activity, "检查结果为：" + msg.obj,
                        Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }
}
