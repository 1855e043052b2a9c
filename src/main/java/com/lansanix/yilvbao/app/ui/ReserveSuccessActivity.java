/*
 * Shows a reservation result: onCreate finds the title bar and the two detail texts, then fills
 * them from the launching intent; the back text is the only click handled.
 */
package com.lansanix.yilvbao.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;

/**
 * 预约成功: shows the ticket reserved with a travel card and its play date, from the extras
 * "ticketName" and "playTime".
 */
public class ReserveSuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView top_title, top_back;
    private TextView tv_ticket_name, tv_play_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_success);
        initView();
        initData();
    }

    private void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        top_back = (TextView) findViewById(R.id.top_back);
        tv_ticket_name = (TextView) findViewById(R.id.tv_ticket_name);
        tv_play_time = (TextView) findViewById(R.id.tv_play_time);
        top_back.setOnClickListener(this);
    }

    private void initData() {
        top_title.setText("预约成功");
        // A missing extra gives null, which TextView shows as an empty text rather than failing.
        tv_ticket_name.setText(getIntent().getStringExtra("ticketName"));
        tv_play_time.setText(getIntent().getStringExtra("playTime"));
    }

    @Override
    public void onClick(View v) {
        // Any other view sent to this listener is ignored; initView registers only top_back.
        if (v == top_back)
            finish();
    }
}
