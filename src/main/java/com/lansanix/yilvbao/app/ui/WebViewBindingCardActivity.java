/*
 * Supplies PayWebActivity with the page address and with the action taken when the page signals
 * its end.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;

/**
 * 绑定银行卡: the bank's binding page whose address the server returned (extra "returnUrl"), shown as
 * PayWebActivity shows its page. The page ends through the JS interface returnObj.onClickFinish(),
 * which opens BindSuccessActivity.
 */
public class WebViewBindingCardActivity extends PayWebActivity {

    @Override
    protected String pageUrl() {
        // Read from the intent on each call; null when the extra is absent.
        return getIntent().getStringExtra("returnUrl");
    }

    @Override
    protected void onPageEnd() {
        startActivity(new Intent(this, BindSuccessActivity.class));
    }
}
