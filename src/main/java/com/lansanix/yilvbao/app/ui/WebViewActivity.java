/*
 * Hosts a WebView that loads the intent's "url" extra, shows each page's title in the top bar and
 * shows a loading dialog while a page loads. Every way out posts the string event
 * "updateUiOrderMessageSuccess" on EventBus and ends with RESULT_OK, because finish always sets
 * it. The ways out are back at the first page, the top back button, and page script calling
 * returnObj.onClickFinish(). The isStartActivity extra decides whether the script exit returns to
 * the caller or brings up MainActivity.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：web页面
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private TextView top_title;
    private TextView top_back;
    private WebView wv_view;
    /**
     * Read from the intent in initData, defaulting to true. Only onClickFinish looks at it.
     */
    private boolean isStartActivity = true;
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
        top_title.setText("");
        //判断是否启动主页
        isStartActivity = getIntent().getBooleanExtra("isStartActivity",true);
        String url = getIntent().getStringExtra("url");
        // 启用javascript
        WebSettings settings = wv_view.getSettings();
        settings.setJavaScriptEnabled(true);
        //Android与js交互
        wv_view.addJavascriptInterface(new AndroidtoJs(), "returnObj");
        wv_view.loadUrl(url);
        wv_view.setWebViewClient(new MyWebViewClient());
        // Each time a page reports its title, the top bar is replaced with it; until then the bar
        // stays empty.
        wv_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {

                System.out.println("标题在这里");
                top_title.setText(title);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == top_back) {
            EventBus.getDefault().post("updateUiOrderMessageSuccess");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wv_view != null) {
            wv_view.removeAllViews();
            try {
                // Any Throwable from destroy is swallowed so that onDestroy still reaches the
                // NetDialogUtils call below.
                wv_view.destroy();
            } catch (Throwable ex) {

            }
            wv_view = null;
        }
        NetDialogUtils.setNullProgress();
    }

    @Override
    public void onBackPressed() {
        // Back first walks through the WebView's page history. Only at the first page does it
        // leave the activity.
        if (wv_view.canGoBack()) {
            wv_view.goBack();
        } else {
            EventBus.getDefault().post("updateUiOrderMessageSuccess");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void finish() {
        // Sets RESULT_OK on every call to finish, whoever makes it.
        setResult(RESULT_OK);
        super.finish();
    }

    public class AndroidtoJs{

        @JavascriptInterface
        public void onClickFinish()
        {
            EventBus.getDefault().post("updateUiOrderMessageSuccess");
            // With isStartActivity false, the activity just closes back to its caller. Otherwise
            // MainActivity starts with CLEAR_TOP, which removes activities above an existing
            // MainActivity instance, and receives action 3.
            if(!isStartActivity){
                setResult(RESULT_OK);
                WebViewActivity.this.finish();
            }else{
                Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("action", 3);
                startActivity(intent);
                WebViewActivity.this.finish();
            }

        }
    }

    private class MyWebViewClient extends WebViewClient{
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // cancel stops loading any page whose certificate check failed.
            handler.cancel();
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e("payHttp",url);
            // The dialog shown here is closed by dismissLoadDialog in onPageFinished, once per
            // page load.
            NetDialogUtils.showLoadDialog(WebViewActivity.this);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs with this prefix open in another app through ACTION_VIEW. Returning true keeps
            // the WebView from loading them, even when no app is found and only a log line is
            // written.
            if (url.startsWith("weixin://wap/pay?")) {
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("payHttp", "no activity to handle " + url);
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            NetDialogUtils.dismissLoadDialog(false);
        }
    }

}
