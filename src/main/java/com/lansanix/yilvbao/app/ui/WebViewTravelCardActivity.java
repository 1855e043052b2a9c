/*
 * Overrides only the page-end action of PayWebActivity; the page address comes from the base
 * class.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

/**
 * 旅游卡支付: the H5 pay page of a travel-card order (extras "merchantId", "outTradeNo") on the pay
 * gateway, loaded as PayWebActivity loads it. The page ends through the JS interface
 * returnObj.onClickFinish(), which sends the "finshPaySuccess" broadcast the buying screens wait for.
 */
public class WebViewTravelCardActivity extends PayWebActivity {

    @Override
    protected void onPageEnd() {
        // The EventBus string goes out before the broadcast, so bus subscribers and broadcast
        // receivers both learn that payment ended.
        EventBus.getDefault().post("updateUiOrderMessageSuccess");
        sendBroadcast(new Intent("finshPaySuccess"));
    }
}
