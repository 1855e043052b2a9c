/*
 * Shows the current user's name and online state and offers password change and logout. The user
 * is re-read from AppContext in every onResume, so changes made on other screens appear on return;
 * if there is none, LoginActivity is started and this screen closes. Logout clears both the
 * in-memory user and the stored one before opening login.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.db.DbManager;
import com.lansanix.yilvbao.app.utils.MToast;

public class UserActivity extends BaseActivity implements View.OnClickListener {
	private TextView nameText;
	private TextView statusContent;
	private View modifyLayout;
	private View logoutLayout;
	private UserBean userBean;
	/**
	 * Request code for the login screen; onActivityResult pairs it with result code 8.
	 */
	private final int LOGIN_TAG = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		initView();
		initListen();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate keeps userBean and the labels current each time
		// the screen returns to the foreground.
		init();
	}

	private void initListen() {
		modifyLayout.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
	}

	private void initView() {
		nameText = (TextView) findViewById(R.id.nameContent);
		statusContent = (TextView) findViewById(R.id.statusContent);
		modifyLayout = findViewById(R.id.modifyLayout);
		logoutLayout = findViewById(R.id.logoutLayout);
	}

	private void init() {
		userBean = AppContext.getInstance().getUserBean();
		if (userBean != null) {
			nameText.setText(userBean.getUserName());
			// "1" is treated as online; any other value shows the offline text.
			if (userBean.getLogonstatus().equals("1")) {
				statusContent.setText("在线");
			} else {
				statusContent.setText("离线");
			}
		} else {
			Intent intent = new Intent(UserActivity.this, LoginActivity.class);
			startActivityForResult(intent, LOGIN_TAG);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modifyLayout:
			// With no user nothing happens; an offline user gets a toast instead of the password
			// screen, which receives the user name under "phoneNum".
			if (userBean != null) {
				nameText.setText(userBean.getUserName());
				if (userBean.getLogonstatus().equals("1")) {
					Intent intent = new Intent(UserActivity.this,
							ModifyPwdActivity.class);
					intent.putExtra("phoneNum",userBean.getUserName());
					startActivity(intent);
				} else {
					MToast.MToastShort(UserActivity.this, "您当前处于离线状态!");
				}
			}
			break;
		case R.id.logoutLayout:
			// The in-memory user is cleared before the database copy, then login opens and this
			// screen finishes so back navigation cannot return to it.
			AppContext.getInstance().setUserBean(null);
			DbManager.Instance().delecteUser();
			Intent intent = new Intent(UserActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result except request LOGIN_TAG with result code 8 closes this screen; with that
		// pair it stays open only when the "FromMars" extra is true.
		if (LOGIN_TAG == requestCode && resultCode == 8) {
			Boolean isFromMars = data.getBooleanExtra("FromMars", false);
			if (!isFromMars) {
				finish();
			}
		}else {
			finish();
		}
	}
}
