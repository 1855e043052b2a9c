/*
 * Shows a fixed help text and a link to ticket booking, under a title taken from the launching
 * intent. onCreate runs initView first because initDate and initlistener use the views it looks
 * up.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;

public class HelpCenterActivity extends BaseActivity {


    private TextView mHelp_center;
    /**
     * Fixed help content with \n line breaks, shown as written.
     */
    private String helpText = "1：乐途O2O功能\n" +
            "  提供门票预订、酒店预订、特产预订、便民和查看景区当前流量信息等等。\n\n" +
            "2：如何购票？\n" +
            "   首页->门票预订->选择游玩景区->选择游玩日期和票种->结算->填写基本信息->支付(可选微信或支付宝)";
    private TextView mTop_title;
    private TextView mTop_back;
    private TextView mGoTicket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        initView();
        initDate();
        initlistener();

    }

    private void initlistener() {
        mTop_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGoTicket.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The ticket list opens on top without finishing this screen, so Back returns to
                // the help page.
                Intent intent = new Intent(HelpCenterActivity.this, TicketListActivity.class);
                startActivity(intent);
            }
        });

    }

    private void initDate() {
        // The title comes from the "title" extra set by the caller.
        String title = getIntent().getStringExtra("title");
        mTop_title.setText(title);
        // Html.fromHtml turns the u tag into an underline so the text looks like a link.
        mGoTicket.setText(Html.fromHtml("<u>>>去购票</u>"));
        mHelp_center.setText(helpText);

    }

    private void initView() {
        mHelp_center = (TextView) findViewById(R.id.tv_help_center);
        mTop_back = (TextView) findViewById(R.id.top_back);
        mTop_title = (TextView) findViewById(R.id.top_title);
        mGoTicket = (TextView) findViewById(R.id.go_ticket);


    }


}
