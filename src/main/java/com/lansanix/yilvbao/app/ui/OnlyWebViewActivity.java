/*
 * Shows one web page whose address and optional title come from the "url" and "title" intent
 * extras. initView must run before initData, since initData uses the WebView and title view that
 * initView looks up. The WebViewClient shows the shared load dialog while a page loads, cancels
 * loads with SSL errors and consumes every link navigation, so only the page loaded from the extra
 * is shown. onDestroy tears the WebView down.
 */
package com.lansanix.yilvbao.app.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;

public class OnlyWebViewActivity extends BaseActivity {
    private WebView wv_view;
    private TextView top_title;
    private TextView top_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_only_web_view);

        initView();
        initData();
    }

    private void initView() {

        top_title = findViewById(R.id.top_title);
        top_back = findViewById(R.id.top_back);
        wv_view = findViewById(R.id.wv_view);
        // JavaScript is on, pages are laid out in a single column, and they are scaled to fit the
        // screen width in overview mode.
        wv_view.getSettings().setJavaScriptEnabled(true);
        wv_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv_view.getSettings().setLoadWithOverviewMode(true);
        wv_view.setWebViewClient(new WebViewClient() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("payHttp", url);
                NetDialogUtils.showLoadDialog(OnlyWebViewActivity.this);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load instead of going on with it.
                handler.cancel();
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                NetDialogUtils.dismissLoadDialog(false);

            }

            // Both overloads return true, the newer request-based one and the older string-based
            // one. The WebView therefore loads no clicked link itself, and a tap on a link leaves
            // the current page in place.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }


        });
        top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

        String title = getIntent().getStringExtra("title");
        // With no title extra, the header is filled with the page's own title once the
        // WebChromeClient receives it. With a title extra, that text is used and the page title is
        // ignored.
        if (TextUtils.isEmpty(title)){
            top_title.setText("");
            wv_view.setWebChromeClient(
                    new WebChromeClient(){
                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            System.out.println("标题在这里");
                            top_title.setText(title);
                        }}
            );
        }else {
            top_title.setText(title);
        }
        String url = getIntent().getStringExtra("url");
        // An empty or missing url shows a toast and leaves the WebView blank.
        if (TextUtils.isEmpty(url)){
            MToast.MToastShort(OnlyWebViewActivity.this,"地址不存在");
        }else {
            wv_view.loadUrl(url);
        }



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeAllViews and destroy release the WebView. destroy is wrapped so that a throw there
        // does not skip clearing the field or resetting NetDialogUtils.
        if (wv_view != null) {
            wv_view.removeAllViews();
            try {
                wv_view.destroy();
            } catch (Throwable e) {
            }
            wv_view = null;
        }
        // Runs whether or not the WebView existed, resetting NetDialogUtils' progress state as
        // this screen closes.
        NetDialogUtils.setNullProgress();
    }

}
