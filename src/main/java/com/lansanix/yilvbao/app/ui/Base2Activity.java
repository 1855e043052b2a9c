/*
 * Base FragmentActivity that gives subclasses a loading dialog with a minimum display time, a
 * Crouton banner helper and an opt-in translucent status bar. showLoadDialog clears two flags and
 * starts a timer. dismissLoadDialog marks the load as finished. The dialog closes only when both
 * the load has finished and the timer has fired, whichever happens second, unless the caller
 * forces it with a failure. closeLoadDialog runs from onDestroy and drops the dialog so the next
 * show builds a new one.
 */
package com.lansanix.yilvbao.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.miriria.crouton.Configuration;
import com.miriria.crouton.Crouton;
import com.miriria.crouton.Style;

import java.util.Timer;
import java.util.TimerTask;

public class Base2Activity extends FragmentActivity {
    private static final Style INFINITE = new Style.Builder().setBackgroundColorValue(-13388315).build();
    private static final Configuration CONFIGURATION_INFINITE = new Configuration.Builder().setDuration(-1).build();

    public View viewTitleBar; // 头部View
    public View left_box; // 画头部左边的板块
    protected TextView titleText;
    private Activity activity;
    private ProgressDialog loadDialog;
    /**
     * istrue records that the caller reported the load finished; isProgress records that the
     * minimum display time has passed. Both are read by dismissLoadDialog and ProgressTask.
     */
    private boolean istrue = false, isProgress = false;
    /**
     * Delay in milliseconds before the timer task checks whether the dialog may close.
     */
    private int progressTime = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing false leaves the status bar unchanged; subclasses call isFitTop(true) themselves
        // to opt in.
        isFitTop(false);
        activity = this;
    }

    /**
     * 适配顶部状态栏
     */
    public void isFitTop(boolean isTrue) {
        // The translucent flag is added only when the caller asks for it and the device runs API
        // 21 or newer; otherwise nothing changes.
        if (Build.VERSION.SDK_INT >= 21 && isTrue) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 展示 Crouton,可以设置
     */
    public void showCrouton(String note, Style style, Configuration conf) {
        if (INFINITE == style) {
        }
        // Banners stay on screen for 6000 ms, using a configuration built on each call.
        final Configuration DEFAULT = new Configuration.Builder().setDuration(6000).build();
        Crouton.makeText(this, note, style).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

            }
        }).setConfiguration(DEFAULT).show();

    }

    /**
     * loading 开始加载
     */
    public void showLoadDialog() {
        try {
            // Resetting both flags makes each new load wait again for both conditions. Example:
            // show at 0 ms and dismissLoadDialog(false) at 400 ms keeps the dialog open until the
            // timer closes it at 1500 ms; a finish reported at 2000 ms closes it at once, because
            // the timer already set isProgress.
            istrue = false;
            isProgress = false;
            // The dialog is built once and reused; later calls only show it again if it is hidden.
            if (loadDialog == null) {
                loadDialog = new ProgressDialog(activity);
                loadDialog.setCancelable(true);
                loadDialog.setCanceledOnTouchOutside(false);
                // // 设置ProgressDialog 提示信息
                loadDialog.setMessage("努力加载中...");
                loadDialog.show();
                // The custom layout is set after show, because show runs the dialog's own content
                // setup, which would replace a layout set earlier.
                loadDialog.setContentView(R.layout.progress_dialog);
            } else if (loadDialog != null && !loadDialog.isShowing())
                loadDialog.show();
            // Each call creates its own java.util.Timer, so each call also gets its own background
            // thread for the check.
            new Timer().schedule(new ProgressTask(), progressTime);// 1500 毫秒后检查是否可关闭
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 加载内容完成
    public void dismissLoadDialog(boolean isFaill) {
        try {
            istrue = true;
            // A true isFaill closes the dialog at once without waiting for the timer; with false,
            // the dialog closes here only if the timer has already fired.
            if ((isProgress && istrue) || isFaill)
                if (loadDialog != null && loadDialog.isShowing())
                    loadDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 关闭
    public void closeLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            try {
                loadDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the reference makes the next showLoadDialog build a fresh dialog instead of
            // reusing this one.
            loadDialog = null;
        }
    }

    // 1500 毫秒以后就关闭
    private class ProgressTask extends TimerTask {
        public void run() {
            // This runs on the Timer's background thread, about 1500 ms after showLoadDialog, and
            // closes the dialog only if the load was already reported finished.
            isProgress = true;
            if (isProgress && istrue) {
                if (loadDialog != null && loadDialog.isShowing()) {
                    try {
                        loadDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog here keeps it from staying attached to the window of a destroyed
        // activity.
        closeLoadDialog();
    }
}
