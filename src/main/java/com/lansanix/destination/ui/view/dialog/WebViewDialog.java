/*
 * Shows a titled web view in a full-width dialog anchored to the bottom and half the screen high,
 * with a cancel view that dismisses it. Callers set a title, load either an HTML string or a URL,
 * and call release() to destroy the web view when done.
 */
package com.lansanix.destination.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lansanix.destination.R;
import com.lansanix.destination.ui.view.X5WebView;

public class WebViewDialog extends Dialog {
    private X5WebView wv;
    private TextView tv;

    public WebViewDialog(Context context) {
        this(context, R.style.calendardialog);
    }

    public WebViewDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_webview);
        tv = findViewById(R.id.dialog_webview_title);
        wv = findViewById(R.id.dialog_webview_x5);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setUseWideViewPort(false);
        wv.getSettings().setSupportZoom(false);
        wv.getSettings().setDisplayZoomControls(false);
        wv.getSettings().setBuiltInZoomControls(false);
        wv.setLayerType(View.LAYER_TYPE_NONE, null);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Half of the display height in pixels, e.g. 2340px gives 1170px.
        lp.height = context.getResources().getDisplayMetrics().heightPixels / 2;
        window.setAttributes(lp);
    }

    public void setTitle(String title) {
        tv.setText(title);
    }

    @Override
    public void setTitle(int title) {
        tv.setText(title);
    }

    /**
     * Loads the string as HTML in UTF-8 with no base URL and an empty history URL.
     */
    public void loadText(String text) {
        wv.loadDataWithBaseURL(null, text, "text/html;charset=UTF-8", "utf-8", "");
    }

    public void loadUrl(String url) {
        wv.loadUrl(url);
    }

    /**
     * Afterwards the field is null, so loadText and loadUrl must not be called again; a second
     * release() does nothing.
     */
    public void release() {
        if (wv != null) {
            wv.removeAllViews();
            wv.destroy();
            wv = null;
        }
    }
}
