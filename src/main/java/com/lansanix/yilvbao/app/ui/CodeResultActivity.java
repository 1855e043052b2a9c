/*
 * Displays the text passed in the "code" extra and, when it contains "http", shows a button that
 * opens it through an ACTION_VIEW intent so the system picks a handler. The header back view
 * simply finishes the screen.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;

public class CodeResultActivity extends AppCompatActivity {

    private String resulrStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_result);
        initView();
    }

    private void initView() {
        resulrStr = getIntent().getStringExtra("code");
        Button initUrl = (Button) findViewById(R.id.code_sure);
        TextView codeResult = (TextView) findViewById(R.id.code_result);
        // An empty or absent extra skips both the text and the visibility update, leaving the
        // layout's defaults.
        if (!TextUtils.isEmpty(resulrStr)) {
            codeResult.setText(resulrStr);
            if (resulrStr.contains("http")) {
                initUrl.setVisibility(View.VISIBLE);
            } else {
                initUrl.setVisibility(View.GONE);
            }
        }
        initUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rechecked at click time; the whole string, not just the part from http on, is
                // parsed as the URI, so any text before the address stays in it.
                if (resulrStr.contains("http")) {
                    Uri uri = Uri.parse(resulrStr);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });

        //返回按钮
        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CodeResultActivity.this.finish();
            }
        });
    }
}
