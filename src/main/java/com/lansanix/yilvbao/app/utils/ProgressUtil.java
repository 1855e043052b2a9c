/*
 * Shows one progress dialog at a time, sized to eight ninths of the screen width.
 */
package com.lansanix.yilvbao.app.utils;

import android.app.Activity;
import android.view.Display;
import android.view.WindowManager;

import com.lansanix.yilvbao.app.widget.MyProgressDialog;

/**
 * 进度条显示工具类
 */
public class ProgressUtil {

    private static MyProgressDialog progressDialog;


    public static void showPro(Activity context, String title, String msg) {
        // Closes any dialog still showing so only one is on screen; the old reference is then
        // replaced.
        closePro();
        progressDialog = new MyProgressDialog(context, title, msg);
        progressDialog.show();

        // The attributes are read after show(), once the window has been set up.
        WindowManager.LayoutParams lp = progressDialog.getWindow()
                .getAttributes();

        WindowManager manager = context.getWindowManager();
        Display display = manager.getDefaultDisplay();
        int width = display.getWidth();
        // For a 1080-pixel display, 1080 * 8 / 9 gives 960; integer division rounds down.
        lp.width = width * 8 / 9;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 宽高可设置具体大小
        progressDialog.getWindow().setAttributes(lp);

    }

    //关闭dialog
    public static void closePro() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
