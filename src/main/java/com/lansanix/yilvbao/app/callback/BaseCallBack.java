/*
 * Adapts a WebServiceCallBack to a screen. Loading, success and failure events show or close the
 * shared NetDialogUtils loading dialog. Success results and failure messages then go to the
 * getNetTodo passed in, and failures are also toasted. The class also owns its own ProgressDialog,
 * which closes only once two flags are set: one by a timer after progressTime, and one when
 * loading ends.
 */
package com.lansanix.yilvbao.app.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.threadpool.webservice.WebServiceCallBack;

import java.util.Timer;
import java.util.TimerTask;

public class BaseCallBack extends WebServiceCallBack {
    private Activity activity;
    private getNetTodo call;
    private ProgressDialog loadDialog;
    private boolean isProgress = false;
    private int progressTime = 1500;
    private boolean istrue = false;

    public BaseCallBack(Activity activity, getNetTodo netTodo) {
        this.activity = activity;
        this.call = netTodo;
    }

    @Override
    public void progressCallBack() {
        NetDialogUtils.showLoadDialog(activity);
    }

    @Override
    public void sucessCallBack(Object resulT) {
        NetDialogUtils.dismissLoadDialog(false);
        call.successTodo(resulT);
    }

    @Override
    public void failureCallBack(String FailureStr) {
        // Passing true closes the shared dialog; a null message skips both the getNetTodo hook and
        // the toast.
        NetDialogUtils.dismissLoadDialog(true);
        if (FailureStr != null) {
            call.failTodo(FailureStr);
            MToast.MToastShort(activity, FailureStr);
        }
    }

//----------------------------------弹出Progress----------------------------------------------------

    public void showLoadDialog() {
        // The dialog is created once per callback and reused; a later call only re-shows it if
        // hidden, but still schedules a fresh timer.
        if (loadDialog == null) {
            loadDialog = new ProgressDialog(activity);
            loadDialog.setCancelable(true);
            loadDialog.setCanceledOnTouchOutside(false);
            loadDialog.setMessage("努力加载中...");
            loadDialog.show();
            loadDialog.setContentView(R.layout.progress_dialog);
        } else if (loadDialog != null && !loadDialog.isShowing()) {
            loadDialog.show();
        }
        // 对话框至少显示1500毫秒后才允许关闭
        new Timer().schedule(new ProgressTask(), progressTime);

    }

    /**
     * 最短显示时间到达后的计时任务
     */
    private class ProgressTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's thread once progressTime ms have passed, and closes the dialog
            // only if dismissLoadDialog has already reported the load finished.
            isProgress = true;
            // 已经加载完毕取消dialog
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

    public void dismissLoadDialog(boolean isFaill) {
        // 已经加载完毕取消dialog
        istrue = true;
        // Example: a result at 400 ms sets istrue while isProgress is still false, so the dialog
        // stays until the timer closes it at 1500 ms. A result at 2000 ms closes it here at once,
        // and isFaill closes it regardless.
        if ((isProgress && istrue) || isFaill) {
            if (loadDialog != null && loadDialog.isShowing()) {
                try {
                    loadDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface getNetTodo {
        void successTodo(Object object);

        void failTodo(String FailureStr);
    }

}
