/*
 * Decides the first screen after launch. onCreate fires a version check, and both its success and
 * failure callbacks end in toNextUi. toNextUi picks the guide or the main screen from a stored
 * flag and finishes the splash. An update travels on in the intent only when the server reports
 * status "0" with data and VersionComparison judges it newer.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.os.Bundle;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.VersionBean;
import com.lansanix.yilvbao.app.constants.Constants;
import com.lansanix.yilvbao.app.net.MyWebServiceCallBack;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.PreferenceUtils;
import com.lansanix.yilvbao.app.utils.Utils;
import com.lansanix.yilvbao.app.version.VersionComparison;

/**
 * 启动页: asks the server for the newest version (318), then opens the guide on the first start
 * (GuideActivity sets Constants.KEY_FIRST_USE once it has been gone through) or else MainActivity.
 * A server version newer than the installed one is handed on as "versionData" for the update
 * prompt; a failed check starts the app without it.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yilvbao_activity_splash);
        checkVersion();
    }

    private void checkVersion() {
        String[] args = {"123456", "12345678"};
        WebserviceHelper.getInstance().sendRequest(WebserviceHelper.CHECK_VERSION, args, true, VersionBean.class,
                new MyWebServiceCallBack<VersionBean>(this, true) {
                    @Override
                    public void onSucess(VersionBean versionBean) {
                        // Stays null unless all three checks hold: status "0", data present, and
                        // the comparison of the installed version name with the server's
                        // appVersion returning true.
                        VersionBean.VersionBeanData data = null;
                        if ("0".equals(versionBean.getStatus()) && versionBean.getData() != null
                                && VersionComparison.comparison(Utils.getVersionName(SplashActivity.this),
                                versionBean.getData().getAppVersion())) {
                            data = versionBean.getData();
                        }
                        toNextUi(data);
                    }

                    @Override
                    public void failureCallBack(String error) {
                        // The base handling runs first, then start-up continues without update
                        // data, so a failed check does not stop the app from opening.
                        super.failureCallBack(error);
                        toNextUi(null);
                    }
                });
    }

    private void toNextUi(VersionBean.VersionBeanData versionData) {
        Intent intent;
        // The default is false, so a fresh install or cleared preferences goes to the guide.
        if (PreferenceUtils.getBoolean(this, Constants.KEY_FIRST_USE, false)) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, GuideActivity.class);
        }
        if (versionData != null) {
            intent.putExtra("versionData", versionData);
        }
        startActivity(intent);
        // Finished so that back from the next screen does not return to the splash.
        finish();
    }
}
