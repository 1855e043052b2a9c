/*
 * Hosts a single WebView. initView enables JavaScript and ties page loading to the shared load
 * dialog of NetDialogUtils. initData sets the title and loads the address, and onDestroy tears the
 * view down. The dialog is shown as each page starts and dismissed as it finishes, so every
 * in-page navigation gets it.
 */
package com.lansanix.yilvbao.app.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;

/**
 * A web page of the convenience centre or the home page: title from the extra "title", address
 * from "web". Links open inside the page, and back steps back through them.
 */
public class ScenicSpotActivity extends BaseActivity {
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
        top_title = (TextView) findViewById(R.id.top_title);
        top_back = (TextView) findViewById(R.id.top_back);
        wv_view = (WebView) findViewById(R.id.wv_view);
        wv_view.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        wv_view.setWebViewClient(new WebViewClient() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                NetDialogUtils.showLoadDialog(ScenicSpotActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                NetDialogUtils.dismissLoadDialog(false);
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
        top_title.setText(getIntent().getStringExtra("title"));
        // Loaded only after initView has set the client, so the first page already shows the load
        // dialog.
        wv_view.loadUrl(getIntent().getStringExtra("web"));
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and leaves the screen only once no earlier page
        // remains.
        if (wv_view.canGoBack()) {
            wv_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wv_view != null) {
            wv_view.removeAllViews();
            // A failing destroy is swallowed so that onDestroy still reaches the dialog cleanup
            // below.
            try {
                wv_view.destroy();
            } catch (Throwable e) {
            }
            wv_view = null;
        }
        // Called whether or not the WebView was still present.
        NetDialogUtils.setNullProgress();
    }
}
