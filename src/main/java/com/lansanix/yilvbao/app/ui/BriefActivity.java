/*
 * Shows a sight's introduction, received as HTML in the "sznote" extra, in a single text view. A
 * fallback text appears when the extra is missing or empty. The back button closes the screen.
 */
package com.lansanix.yilvbao.app.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;

public class BriefActivity extends BaseActivity {
    private TextView top_back, top_title;
    private TextView briefContent;
    private String szsimpleintroduction = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brief);
        // The views must be looked up before init writes text into them.
        initView();
        init();
    }

    private void initView() {
        briefContent  = (TextView) findViewById(R.id.briefContent);
        top_back = (TextView) findViewById(R.id.top_back);
        top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        top_title = (TextView) findViewById(R.id.top_title);
    }

    private void init() {
         // Null when the extra is missing; TextUtils.isEmpty below treats null and "" the same.
         szsimpleintroduction = getIntent().getStringExtra("sznote");
        if(!TextUtils.isEmpty(szsimpleintroduction)) {
            // Html.fromHtml turns the markup into styled text instead of showing raw tags.
            briefContent.setText(Html.fromHtml(szsimpleintroduction));
        } else{
            briefContent.setText("暂无简介");
        }
        top_title.setText("景点简介");
    }
}
