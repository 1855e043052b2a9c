/*
 * Wraps one payment so a worker thread can run it: run builds a PayTask on the stored activity and
 * passes it the order text. The text that pay returns goes to the handler, whose thread receives
 * it with what set to 1 and the text in obj.
 */
package com.alipay.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Runs the Alipay payment of the signed order text off the main thread and hands the SDK's result
 * text to the handler as message SDK_PAY_FLAG.
 */
public class AlipayRunnable implements Runnable {
    private static final int SDK_PAY_FLAG = 1;

    private Activity activity;
    private String payInfo;
    private Handler handler;

    public AlipayRunnable(Activity activity, String payInfo, Handler handler) {
        this.activity = activity;
        this.payInfo = payInfo;
        this.handler = handler;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(payInfo);

        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
