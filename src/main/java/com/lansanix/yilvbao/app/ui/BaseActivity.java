/*
 * AppCompatActivity base that adds an opt-in translucent status bar, a Crouton banner helper,
 * dialog cleanup on destroy and a callback-style permission helper. doRequestPermission stores the
 * listener under its request code, then calls onSuccess at once (below Android M, or when every
 * permission is already granted) or asks the system. onRequestPermissionsResult finds the listener
 * by that code and calls onSuccess or onError, or shows a dialog that leads to the app's settings
 * page. The listener map is the state shared by the request and result sides.
 */
package com.lansanix.yilvbao.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.miriria.crouton.Configuration;
import com.miriria.crouton.Crouton;
import com.miriria.crouton.Style;

import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends AppCompatActivity {
    private static final Style INFINITE = new Style.Builder().setBackgroundColorValue(-13388315).build();
    private static final Configuration CONFIGURATION_INFINITE = new Configuration.Builder().setDuration(-1).build();

    private Activity activity;
    private ProgressDialog loadDialog;
    private boolean istrue = false, isProgress = false;
    private int progressTime = 1500;
    /**
     * Maps each request code to its listener. Reusing a code replaces the earlier listener, and
     * entries stay in the map after their result arrives.
     */
    private Map<Integer, OnRequestPermissionListener> permissionListenerMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFitTop(false);
        activity = this;
    }

    /**
     * 适配顶部状态栏
     */
    public void isFitTop(boolean isTrue) {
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
        final Configuration DEFAULT = new Configuration.Builder().setDuration(6000).build();
        if (!(this instanceof Activity)) return;
        // A null note shows nothing; any other text is shown for 6000 ms.
        if (note != null)
            Crouton.makeText(this, note, style).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                }
            }).setConfiguration(DEFAULT).show();

    }

    // 关闭
    public void closeLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            try {
                loadDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeLoadDialog();
    }

    /**
     * Callbacks for one permission request: onSuccess runs on grant; on denial, onDefault decides
     * what happens, with true calling onError and false showing the settings dialog.
     */
    public interface OnRequestPermissionListener {

        void onSuccess();

        boolean onDefault();

        void onError();
    }

    /**
     * @param requestCode 请求
     * @param permission  权限
     */
    public void doRequestPermission(int requestCode, String permission, OnRequestPermissionListener onRequestPermissionListener) {
        // Wraps the single permission in a one-element array and uses the array version.
        doRequestPermission(requestCode, new String[]{permission}, onRequestPermissionListener);
    }

    /**
     * @param requestCode               请求
     * @param permissions               权限
     * @param onRequestPermissionListener 权限回调
     */
    public void doRequestPermission(int requestCode, String[] permissions, OnRequestPermissionListener onRequestPermissionListener) {
        // A null listener is rejected before anything is stored or requested.
        if (onRequestPermissionListener == null)
            throw new IllegalArgumentException("onRequestPermissionListener == null");
        // The listener is stored before any check, so the asynchronous result can find it by the
        // same request code.
        permissionListenerMap.put(requestCode, onRequestPermissionListener);
        //判断版本调用封装好的请求权限方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // One permission that is not granted is enough to request the whole array. Example:
            // with camera granted and storage denied, both entries go to requestPermissions.
            boolean isAllow = true;
            for (String permission : permissions) {// 判断是否已经赋予权限
                int checkCallPhonePermission = ContextCompat.checkSelfPermission(getApplicationContext(), permission);
                if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                    isAllow = false;// 如果没有授予该权限，就去提示用户请求
                }
            }
            if (isAllow) {
                onRequestPermissionListener.onSuccess();
            } else {// 如果没有授予该权限，就去提示用户请求
                // The outcome arrives later in onRequestPermissionsResult with this same
                // requestCode.
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            }
        } else
            onRequestPermissionListener.onSuccess();
    }

    /**
     * 申请权限结果的返回
     * 系统属性定义
     *
     * @param requestCode  请求
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, returns without calling the
        // listener.
        if (grantResults.length == 0) return;

        // Only the first entry decides the outcome. With two permissions where the first is
        // granted and the second denied, onSuccess runs.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // 第1种：用户允许权限，调用对应的跳转方法
            permissionListenerMap.get(requestCode).onSuccess();
        } else {// onDefault 返回 true 时直接回调 onError
            if (permissionListenerMap.get(requestCode).onDefault()) permissionListenerMap.get(requestCode).onError();
        // 第2种：用户拒绝权限，弹出对话框引导用户去应用设置界面授权
            else {
                // The negative button only closes the dialog; the positive one opens this app's
                // details page in system settings.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("授权").setMessage("程序相关权限被拒绝，导致无法使用该功能，请设置授权")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getAppDetailSettingIntent(BaseActivity.this);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * 获取应用详情页面intent
     */
    public void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets the settings screen start as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 the documented app-details action takes a package: URI built from this app's
        // package name.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }
}
