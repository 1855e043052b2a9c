/*
 * Comes after a registration with the new account's credentials in the intent. onCreate binds the
 * two tappable texts and keeps userName and userPwd. onClick either forwards both to the bank-card
 * step or just closes.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansanix.yilvbao.app.R;

/**
 * 注册成功: offers the real-name check with a bank card (SubmitBankCardNextActivity, with the new
 * account's userName and userPwd), or leaves it for later.
 */
public class RegistSuccessActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_bind_click)
    TextView tv_bind_click;
    @BindView(R.id.tv_bottom)
    TextView tv_bottom;

    /**
     * Held only to be passed on unchanged; null when the launching intent lacked the extra.
     */
    private String userName;
    private String userPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_success);
        ButterKnife.bind(this);
        userName = getIntent().getStringExtra("userName");
        userPwd = getIntent().getStringExtra("userPwd");
        tv_bind_click.setOnClickListener(this);
        tv_bottom.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_bind_click) {
            Intent intent = new Intent(this, SubmitBankCardNextActivity.class);
            intent.putExtra("userName", userName);
            intent.putExtra("userPwd", userPwd);
            startActivity(intent);
            // Finished after starting the next screen, so backing out of the bank-card step does
            // not return here.
            finish();
        } else if (v == tv_bottom) {
            finish();
        }
    }
}
