/*
 * Full-screen, non-cancelable dialog that downloads an APK as soon as it is built and hands the
 * file to the system installer. OkHttpUtils saves the file in the app's external files directory
 * as appVersion + ".apk". The callback drives the progress bar and percent label and dismisses on
 * error. On success it builds an ACTION_VIEW install intent; from Android N on, the file is
 * exposed through a FileProvider content URI. If that URI cannot be built, an alert offers the app
 * store instead. The context must be an Activity, since it is cast for the screen size and the
 * application.
 */
package com.lansanix.yilvbao.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.VersionBean;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.lansanix.yilvbao.app.utils.MToast;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class DownLoadDialog extends Dialog {

    @BindView(R.id.pb_load)
    ProgressBar pbLoad;
    @BindView(R.id.tv_percent)
    TextView tvPercent;

    private Context mContext;

    public DownLoadDialog(@NonNull Context context, VersionBean.VersionBeanData data) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_download);
        ButterKnife.bind(this);
        mContext = context;
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = DenstityUtils.screenWidth((Activity) context);
        params.height = DenstityUtils.screenHeight((Activity) context);
        win.setAttributes(params);
        // Neither back nor an outside tap closes it, so it stays until the download fails or
        // completes.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The download path from the version data is appended to the base address in
        // IpManager.HttpIp.
        String url = IpManager.HttpIp +data.getDownloadUrl();
        // The request starts here in the constructor; showing the dialog is left to the caller.
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(mContext.getExternalFilesDir(null).getAbsolutePath(), data.getAppVersion() + ".apk")
                {

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // progress runs from 0 to 1: 0.456 becomes (int) 45.6 = 45 on both the bar
                        // and the label, and the label has no percent sign.
                        pbLoad.setProgress((int) (100 * progress));
                        tvPercent.setText((int) (100 * progress) + "");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                       // A failed request only closes the dialog; no message is shown.
                       dismiss();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // Rebuilds the same path the download was written to instead of using
                        // response.
                        File file  = new File(mContext.getExternalFilesDir(null).getAbsolutePath(), data.getAppVersion() + ".apk");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // From here on, this local Uri hides the data parameter.
                        Uri data = null;
                        // From Android N on, a file URI handed to another app throws. So a content
                        // URI is used, and its authority must match the provider entry: package
                        // name + ".fileprovider".
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            try {
                                data = FileProvider.getUriForFile(context, ((Activity)context).getApplication().getPackageName()+".fileprovider", file);
                            } catch (Exception e) {

                            }
                            if (null != data){
                                // The installer needs temporary read access to the content URI.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(data, "application/vnd.android.package-archive");
                            }else {
                                // No URI could be built, so the user is offered this package's
                                // store page, and the method returns without launching the
                                // installer.
                                AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle("抱歉").setMessage("安装失败，请到应用商店下载最新版本，给您带来的不便，深表歉意")
                                        .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                            }
                                        }).setPositiveButton("前往下载", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                    try {
                                                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        context.startActivity(intent);
                                                    } catch (Exception e ) {
                                                        // Reached when nothing on the device handles market
                                                        // links.
                                                        MToast.MToastShort(context,"您的手机没有安装Android应用市场");
                                                        e.printStackTrace();
                                                    }
                                            }
                                        }).create();
                                alertDialog.show();
                                dismiss();
                                return;
                            }
                        } else {
                            // Before N, the plain file URI is passed directly.
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        }
                        context.startActivity(intent);
                        dismiss();
                    }
                });
    }
}
