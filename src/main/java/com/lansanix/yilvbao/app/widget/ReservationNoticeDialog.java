/*
 * Builds the whole dialog in the constructor, so it can be shown as soon as it exists. Only the
 * listener is kept as a field. The window sits at the bottom, full width and two thirds of the
 * screen height, and the page loads inside the dialog.
 */
package com.lansanix.yilvbao.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.utils.DenstityUtils;

/**
 * Booking notice of a ticket or a room: the title, the notice page at url, the price with a line
 * under it, and a button that closes the dialog and tells the listener to go on booking.
 */
public class ReservationNoticeDialog extends Dialog {

    private OnReservationCListener listener;

    public ReservationNoticeDialog(Context context, String title, String url, String price, String subText,
                                   OnReservationCListener listener) {
        super(context, R.style.BottomDialog);
        this.listener = listener;
        setContentView(R.layout.dialog_reservation_notice);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // context must be an Activity, or the cast throws ClassCastException. For example, a 1920
        // px screen gives a 1280 px tall dialog.
        lp.height = DenstityUtils.screenHeight((Activity) context) * 2 / 3;
        window.setAttributes(lp);

        ((TextView) findViewById(R.id.tv_notice_title)).setText(title);
        ((TextView) findViewById(R.id.tv_notice_price)).setText("￥" + price);
        ((TextView) findViewById(R.id.tv_notice_sub)).setText(subText);

        WebView webView = (WebView) findViewById(R.id.wv_notice);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link loads inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // A null or empty url leaves the page blank, and the rest of the dialog still works.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }

        findViewById(R.id.tv_notice_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_notice_reserve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the listener runs. The listener must not be null,
                // or this click throws.
                dismiss();
                ReservationNoticeDialog.this.listener.onClick();
            }
        });
    }

    public interface OnReservationCListener {
        void onClick();
    }
}
