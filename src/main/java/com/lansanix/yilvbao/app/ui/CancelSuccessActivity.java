/*
 * Shows a fixed confirmation screen whose header title is set to 取消成功; the header back view is its
 * only interaction and closes the screen.
 */
package com.lansanix.yilvbao.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;

public class CancelSuccessActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView top_title;
	private TextView top_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel_success);
		initView();
		initData();
	}

	private void initView() {
		top_title = (TextView) findViewById(R.id.top_title);
		top_back = (TextView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
	}

	private void initData() {
		top_title.setText("取消成功");
	}

	@Override
	public void onClick(View v) {
		// A reference comparison is enough because this listener is registered only on top_back.
		if (v == top_back)
			finish();
	}

}
