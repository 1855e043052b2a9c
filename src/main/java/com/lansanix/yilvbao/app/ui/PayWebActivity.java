/*
 * Hosts an H5 page in a WebView. onCreate inflates the layout and binds the views, then initData
 * enables JavaScript, registers the returnObj bridge and both clients, and loads pageUrl().
 * Subclasses change only pageUrl and onPageEnd, the two hooks this flow calls. The page title
 * fills the header as it arrives, and a loading dialog covers each page load. Back first steps
 * through the page history before closing.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;

/**
 * 支付宝支付: OrderPayActivity's H5 pay page of an order (extras "merchantId", "outTradeNo") on the
 * pay gateway. The page ends through the JS interface returnObj.onClickFinish(), which answers
 * RESULT_OK so the cashier closes; leaving the page earlier answers nothing. The other H5 pages that end
 * the same way (WebViewTravelCardActivity, WebViewBindingCardActivity) extend it with their own address
 * and end.
 */
public class PayWebActivity extends BaseActivity implements View.OnClickListener {

    private TextView top_title;
    private TextView top_back;
    private WebView wv_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initView();
        initData();
    }

    private void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        top_back = (TextView) findViewById(R.id.top_back);
        wv_view = (WebView) findViewById(R.id.wv_view);
        top_back.setOnClickListener(this);
    }

    private void initData() {
        // Cleared until the page reports its own title through onReceivedTitle.
        top_title.setText("");
        String url = pageUrl();
        WebSettings settings = wv_view.getSettings();
        settings.setJavaScriptEnabled(true);
        // Registered before loadUrl so the first page already sees returnObj. The bridge works
        // only because JavaScript is enabled on the line above.
        wv_view.addJavascriptInterface(new AndroidtoJs(), "returnObj");
        wv_view.setWebViewClient(new MyWebViewClient());
        wv_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                top_title.setText(title);
            }
        });
        wv_view.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        if (v == top_back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key walks the WebView's history first and closes only on the first page,
        // while the header back button closes at once.
        if (wv_view.canGoBack()) {
            wv_view.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After removing child views, destroy frees the WebView's resources. The field is then set
        // to null so nothing touches the destroyed view.
        if (wv_view != null) {
            wv_view.removeAllViews();
            try {
                wv_view.destroy();
            } catch (Throwable ex) {

            }
            wv_view = null;
        }
        // Called on every destroy, because onPageStarted opened the loading dialog with this
        // activity.
        NetDialogUtils.setNullProgress();
    }

    /** The page to load: the pay gateway with the order's extras. */
    protected String pageUrl() {
        // Extras are joined without encoding. A missing extra becomes the text null, for example
        // ?merchantId=null&outTradeNo=...
        return IpManager.AliPay + "?merchantId=" + getIntent().getStringExtra("merchantId")
                + "&outTradeNo=" + getIntent().getStringExtra("outTradeNo");
    }

    /** The page called returnObj.onClickFinish(): answers RESULT_OK. */
    protected void onPageEnd() {
        setResult(RESULT_OK);
    }

    public class AndroidtoJs {

        @JavascriptInterface
        public void onClickFinish() {
            // Called from page JavaScript on the WebView's bridge thread rather than the main
            // thread. onPageEnd runs before finish, so the result is set before the activity
            // closes.
            onPageEnd();
            PayWebActivity.this.finish();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels that load instead of proceeding.
            handler.cancel();
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Paired with the dismiss in onPageFinished, so the dialog covers each page from start
            // to finish.
            NetDialogUtils.showLoadDialog(PayWebActivity.this);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A WeChat pay link is handed to whichever app handles that scheme, and returning true
            // stops the WebView loading it itself. Without such an app, the error is only logged
            // and the current page stays.
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("payHttp", "no activity to handle " + url);
                }
                return true;
            }
            // For every other URL the default returns false, so the WebView loads it itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            NetDialogUtils.dismissLoadDialog(false);
        }
    }
}
