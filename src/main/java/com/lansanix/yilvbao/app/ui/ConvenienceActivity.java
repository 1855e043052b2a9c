/*
 * Builds a convenience hub of nine tappable rows, each of which either starts another screen or
 * opens the phone dialer. initView looks up the views and must run before initLinsten, which
 * registers this activity as their shared click listener; reversing the order would call
 * setOnClickListener on null fields. onClick switches on the view id. The five RelativeLayout rows
 * put a tel: URI into an ACTION_DIAL intent, and two LinearLayout rows open JJJYActivity and
 * WeatherActivity. The other two reuse one ScenicSpotActivity intent with different "title" and
 * "web" extras.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;

/**
 * 便民中心
 */
public class ConvenienceActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout l_tqcx;
	private LinearLayout l_jjjy;
	private LinearLayout l_ggss;
	private LinearLayout l_lxs;
	/**
	 * Rows that open the dialer with a preset number rather than another screen.
	 */
	private RelativeLayout rel_travel_complaint,rel_travel_information,rel_alarm_call,rel_emergency_call,rel_fire_alarm_telephone;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_convenience);
		initView();
		initLinsten();
	}

	private void initLinsten() {
		l_ggss.setOnClickListener(this);
		l_jjjy.setOnClickListener(this);
		l_tqcx.setOnClickListener(this);
		l_lxs.setOnClickListener(this);

		rel_travel_complaint.setOnClickListener(this);
		rel_travel_information.setOnClickListener(this);
		rel_alarm_call.setOnClickListener(this);
		rel_emergency_call.setOnClickListener(this);
		rel_fire_alarm_telephone.setOnClickListener(this);
	}

	private void initView() {
		((TextView) findViewById(R.id.top_title)).setText("便民中心");
		// The back view gets its own anonymous listener, so its clicks never reach onClick below.
		findViewById(R.id.top_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ConvenienceActivity.this.finish();
					}
				});
		l_jjjy = (LinearLayout) findViewById(R.id.jinjijiuyuan);
		l_tqcx = (LinearLayout) findViewById(R.id.tianqichaxun);
		l_ggss = (LinearLayout) findViewById(R.id.gonggongsheshi);
		l_lxs = (LinearLayout) findViewById(R.id.lvxingshe);

		rel_travel_complaint= (RelativeLayout) findViewById(R.id.rel_travel_complaint);
		rel_travel_information= (RelativeLayout) findViewById(R.id.rel_travel_information);
		rel_alarm_call= (RelativeLayout) findViewById(R.id.rel_alarm_call);
		rel_emergency_call= (RelativeLayout) findViewById(R.id.rel_emergency_call);
		rel_fire_alarm_telephone= (RelativeLayout) findViewById(R.id.rel_fire_alarm_telephone);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Created on every click but started only for the public-facilities and travel-agency
		// rows, which differ only in their extras.
		Intent go_detail = new Intent(ConvenienceActivity.this,
				ScenicSpotActivity.class);
		switch (id) {
		case R.id.rel_travel_complaint://旅游投诉
			Intent intent = new Intent();
			// ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
			// to the user.
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel: 12301"));
			startActivity(intent);
			break;
		case R.id.rel_travel_information://旅游咨询
			Intent intent_infor = new Intent();
			intent_infor.setAction(Intent.ACTION_DIAL);
			intent_infor.setData(Uri.parse("tel: 0000-0000000"));
			startActivity(intent_infor);
			break;
		case R.id.rel_alarm_call://报警电话
			Intent intent_alarm = new Intent();
			intent_alarm.setAction(Intent.ACTION_DIAL);
			intent_alarm.setData(Uri.parse("tel: 110"));
			startActivity(intent_alarm);
			break;
		case R.id.rel_emergency_call://急救电话
			Intent intent_emergency = new Intent();
			intent_emergency.setAction(Intent.ACTION_DIAL);
			intent_emergency.setData(Uri.parse("tel: 120"));
			startActivity(intent_emergency);
			break;
		case R.id.rel_fire_alarm_telephone://火警电话
			Intent intent_fire = new Intent();
			intent_fire.setAction(Intent.ACTION_DIAL);
			intent_fire.setData(Uri.parse("tel: 119"));
			startActivity(intent_fire);
			break;
		case R.id.jinjijiuyuan:
			Intent go_apply13 = new Intent(ConvenienceActivity.this,
					JJJYActivity.class);
			startActivity(go_apply13);
			break;
		case R.id.tianqichaxun:
			Intent tqcxIntent = new Intent(ConvenienceActivity.this,
					WeatherActivity.class);
			startActivity(tqcxIntent);
			break;
		case R.id.gonggongsheshi:
			// ScenicSpotActivity receives the header text in "title" and the page address in
			// "web".
			go_detail.putExtra("title", "公共设施");
			go_detail
					.putExtra("web", "http://m.citytravel.example/bianmin/location.html");
			startActivity(go_detail);
			break;
		case R.id.lvxingshe:
			go_detail.putExtra("title", "旅行社信息");
			go_detail.putExtra("web",
					"http://m.citytravel.example//amodulelist/?amcnameUrl=旅行社信息&amid=456&actp=9999");
			startActivity(go_detail);
			break;
		default:
			break;
		}
	}
}
