/*
 * Receives WeChat SDK callbacks after a payment and routes the user on. onCreate and onNewIntent
 * both hand the incoming intent to IWXAPI.handleIntent, which calls back onResp. Only pay
 * responses are handled. On success the app opens the order detail screen that matches the order
 * type in AppContext's stored pay info and passes its ids. Failure and cancel show a toast and
 * close.
 */
package com.lansanix.yilvbao.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.PayInfoBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.constants.OrderType;
import com.lansanix.yilvbao.app.ui.HotelOrderDetailActivity;
import com.lansanix.yilvbao.app.ui.SpecailOrderDetailActivity;
import com.lansanix.yilvbao.app.ui.TicketOridDetailActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	setContentView(R.layout.pay_result);
    	
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent keeps getIntent current when an existing instance is reused, before the new
		// intent is dispatched.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: WeChat pay response
		if (resp.getType() == 5) {
			// errCode -1 is failure, 0 is success and -2 is user cancel. Any other code shows
			// nothing and leaves the activity open.
			if (resp.errCode == -1) {
				Toast.makeText(this, "支付失败_-1!", Toast.LENGTH_SHORT).show();
				finish();
			} else if (resp.errCode == 0) {
				Toast.makeText(this, "支付成功!", Toast.LENGTH_SHORT).show();
				PayInfoBean payInfoBean = AppContext.getInstance()
						.getPayInfoBean();
				Intent intent = new Intent();
				// With no stored pay info there is no order to open, so the activity just closes
				// after the success toast.
				if (payInfoBean == null) {
					finish();
				} else {
					if (payInfoBean.getOrderType() == OrderType.TICKET
							.getValue()) {
						intent.setClass(this, TicketOridDetailActivity.class);
					} else if (payInfoBean.getOrderType() == OrderType.HOTEL
							.getValue()) {
						intent.setClass(this, HotelOrderDetailActivity.class);
					} else if (payInfoBean.getOrderType() == OrderType.SPECAIL
							.getValue()) {
						intent.setClass(this, SpecailOrderDetailActivity.class);
					}
					// The detail screen gets the order id under "orid", plus "iscenicid" and
					// "zfid", all read from the same PayInfoBean.
					intent.putExtra("orid", payInfoBean.getOrderId());
					intent.putExtra("iscenicid", payInfoBean.getIscenicid());
					intent.putExtra("zfid", payInfoBean.getZfid());
					startActivity(intent);
					finish();
				}

			} else if (resp.errCode == -2) {
				Toast.makeText(this, "用户取消支付!", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
}
