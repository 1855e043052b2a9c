/*
 * Shows the activity_modifydate layout, then runs initView and init, which are both empty.
 */
package com.lansanix.yilvbao.app.ui;

import android.os.Bundle;

import com.lansanix.yilvbao.app.R;

public class ModifyDateActivity  extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifydate);
		initView();
		init();
	}

	private void initView() {

	}

	private void init() {

	}

	
}
