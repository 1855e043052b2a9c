/*
 * Shows three emergency rows and a back button, all routed to one click handler that switches on
 * the view id. Each number row builds an ACTION_DIAL intent with a tel: URI. The dialer opens with
 * the number filled in and the user must press call, so no call permission is needed.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;

/**
 * 紧急救援: the emergency numbers, each row filling in the dialer (ACTION_DIAL places no call).
 */
public class JJJYActivity extends BaseActivity implements View.OnClickListener {

    private TextView top_title, top_back;
    private RelativeLayout rel_alarm_call, rel_emergency_call, rel_fire_alarm_telephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jjjy);
        initView();
    }

    private void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        top_back = (TextView) findViewById(R.id.top_back);
        rel_alarm_call = (RelativeLayout) findViewById(R.id.rel_alarm_call);
        rel_emergency_call = (RelativeLayout) findViewById(R.id.rel_emergency_call);
        rel_fire_alarm_telephone = (RelativeLayout) findViewById(R.id.rel_fire_alarm_telephone);
        top_title.setText("紧急救援");
        top_back.setOnClickListener(this);
        rel_alarm_call.setOnClickListener(this);
        rel_emergency_call.setOnClickListener(this);
        rel_fire_alarm_telephone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids without a case fall to default and do nothing, so a new row needs its own case here.
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.rel_alarm_call://报警电话
                dial("tel: 110");
                break;
            case R.id.rel_emergency_call://急救电话
                dial("tel: 120");
                break;
            case R.id.rel_fire_alarm_telephone://火警电话
                dial("tel: 119");
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh intent on each click. The tel: URI carries the number the case passed in, for
     * example 110 for the police row.
     */
    private void dial(String tel) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(tel));
        startActivity(intent);
    }
}
