/*
 * Shows the bind-success screen with a fixed title. Both clickable views share one onClick that
 * compares the clicked view by identity: back finishes the activity, and the buy button's branch
 * does nothing.
 */
package com.lansanix.yilvbao.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;

public class BindSuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView top_title, top_back,tv_buy_click;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_success);
        // initView has to run first, because initData writes to top_title, which is found there.
        initView();
        initData();
    }

    private void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        top_back = (TextView) findViewById(R.id.top_back);
        tv_buy_click = (TextView) findViewById(R.id.tv_buy_click);

        top_back.setOnClickListener(this);
        tv_buy_click.setOnClickListener(this);
    }

    private void initData() {
        top_title.setText("绑定成功");
    }

    @Override
    public void onClick(View v) {
        if (v == top_back)
            finish();
        else if (v == tv_buy_click)
        // 暂无处理
        {

        }
    }
}
