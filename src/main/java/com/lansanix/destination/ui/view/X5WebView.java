/*
 * Configures a Tencent X5 WebView once, from either constructor, through init. It enables
 * JavaScript and DOM storage, sets UTF-8 as the default text encoding and installs a client that
 * keeps navigation inside this view.
 */
package com.lansanix.destination.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Tencent X5 web view with scripts and DOM storage on, text in UTF-8, and links opened in the same
 * view unless a caller sets its own client.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells the web view the URL has been handled, since it was just
                // loaded here.
                return true;
            }
        });
    }
}
