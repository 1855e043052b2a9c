/*
 * Turns download-status messages into screen updates on the thread whose Looper was current when
 * the handler was built, since the constructor relies on the no-argument Handler constructor. Each
 * message's what code picks one branch. Progress values go to the VersionInterface. The other
 * branches dismiss its dialog first, and a finished download then goes to installApk, which starts
 * an installer intent from the held Activity.
 */
package com.lansanix.yilvbao.app.version;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.lansanix.yilvbao.app.utils.MToast;

import java.io.File;

/**
 * Carries DownApkRunnable's messages to the download dialog on the main thread: no storage (0),
 * progress (1, ProgressBean), done (2, ProgressBean with the apk path), which closes the dialog
 * and opens the installer, and failed (3), which closes the dialog.
 */
public class VersionHandler extends Handler {
    /**
     * These must equal the what values the sender posts; any other code falls to default and is
     * ignored.
     */
    private static final int DOWN_NOSDCARD = 0;
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private static final int DOWN_FAIL = 3;

    private Activity activity;
    private VersionInterface versionInterface;

    public VersionHandler(Activity activity, VersionInterface versionInterface) {
        this.activity = activity;
        this.versionInterface = versionInterface;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case DOWN_NOSDCARD:
                versionInterface.dialogDismiss();
                MToast.MToastShort(activity, "无法下载安装文件，请检查SD卡是否挂载");
                break;
            case DOWN_UPDATE:
                // obj must be a ProgressBean here and in the finished branch: anything else throws
                // ClassCastException, and null fails on the getter call.
                ProgressBean progressBean = (ProgressBean) msg.obj;
                versionInterface.setProgress(progressBean.getProgress());
                versionInterface.tmpFileSize(progressBean.getTmpFileSize());
                break;
            case DOWN_OVER:
                versionInterface.dialogDismiss();
                installApk(((ProgressBean) msg.obj).getApkFilePath());
                break;
            case DOWN_FAIL:
                versionInterface.dialogDismiss();
                MToast.MToastShort(activity, "升级失败!");
                break;
            default:
                break;
        }
    }

    private void installApk(String apkFilePath) {
        File file = new File(apkFilePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setFlags replaces every flag, so it has to come before the addFlags call below or the
        // read grant would be lost.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri data = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            // The installer needs this grant to read the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        activity.startActivity(intent);
    }
}
