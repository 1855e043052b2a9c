/*
 * An account-security screen tied to the event bus for its lifetime. It registers in onCreate and
 * unregisters in onDestroy. A tap opens the password change, and the screen closes itself when a
 * SecurityActBean reports a successful change.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.eventBusBean.SecurityActBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账户安全: leads to ModifyPwdActivity. A changed password logs the user out there, and its
 * SecurityActBean closes this screen too.
 */
public class SecurityActivity extends BaseActivity implements View.OnClickListener {

    private TextView top_title, top_back, tv_modify_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        // Registered before any event can arrive and paired with the unregister in onDestroy;
        // staying registered would keep delivering events to a finished activity.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        top_back = (TextView) findViewById(R.id.top_back);
        tv_modify_pwd = (TextView) findViewById(R.id.tv_modify_pwd);
        top_title.setText("账户安全");
        top_back.setOnClickListener(this);
        tv_modify_pwd.setOnClickListener(this);
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread whichever thread posted the
     * event; a bean reporting failure is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SecurityActBean securityActBean) {
        if (securityActBean.isModifySuccess()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == top_back) {
            finish();
        } else if (v == tv_modify_pwd) {
            startActivity(new Intent(this, ModifyPwdActivity.class));
        }
    }
}
