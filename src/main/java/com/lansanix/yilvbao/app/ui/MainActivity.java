/*
 * Runs the five-tab home screen, where a RadioGroup and a ViewPager drive each other: checking a
 * button moves the pager, and selecting a page checks the matching button. The fourth tab needs a
 * logged-in user, so both paths send a guest to LoginActivity and roll back to the last allowed
 * tab, using mCurentIndex and lastSelected. At startup it can show an update prompt that asks for
 * storage permission before offering a download. A new intent whose "action" extra is
 * ACTION_TYPE_3 jumps to the order page.
 */
package com.lansanix.yilvbao.app.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.MActivityVPagerAdapter;
import com.lansanix.yilvbao.app.bean.VersionBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.fargment.OrderFragment;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.widget.DownLoadDialog;
import com.lansanix.yilvbao.app.widget.UpdateDialog;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

	private RadioGroup mRadioGroup;
	private RadioButton mRbHome;
	private RadioButton mRbInformation;
	private RadioButton mRbStrategy;
	private RadioButton mRbCategory;
	private RadioButton mRbMore;
	public ViewPager mViewPager;
	private MActivityVPagerAdapter mAdapter;
	private int[] mRbID = { R.id.rb_content_common_home, R.id.rb_content_common_information,
			R.id.rb_content_common_strategy, R.id.rb_content_common_classify, R.id.rb_content_common_more };
	private Drawable[] drs;
	/**
	 * Pager index of the tab last accepted by onCheckedChanged (0 to 4); onPageSelected uses it to
	 * snap back when a guest reaches page 3.
	 */
	private int mCurentIndex = 0;
	/**
	 * Time of the last back press that showed the exit hint, in milliseconds; 0 means none yet.
	 */
	private long exittime = 0;
	/**
	 * Values for the "action" intent extra; onNewIntent acts only on ACTION_TYPE_3.
	 */
	public static final int ACTION_TYPE_0 = 0;
	public static final int ACTION_TYPE_1 = 1;
	public static final int ACTION_TYPE_2 = 2;
	public static final int ACTION_TYPE_3 = 3;
	public static final int ACTION_TYPE_4 = 4;

	@Override
	public void onBackPressed() {
		// Two presses within 2000 ms end the process: a press at t=10000 stores 10000, and a
		// second at 11500 gives 1500 < 2000 and exits. A press at 12500 gives 2500, so it shows
		// the hint again and restarts the window.
		if (System.currentTimeMillis() - exittime < 2000) {
			System.exit(0);
		} else {
			MToast.MToastShort(this, "再按一次，退出程序");
			exittime = System.currentTimeMillis();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing extra gives -1, which matches no action type, so the intent is ignored.
		int action = intent.getIntExtra("action", -1);
		if (action == ACTION_TYPE_3) {
			mViewPager.setCurrentItem(3);// 进入OrderFrament的第三个页面
			Fragment fragment = mAdapter.getItem(3);// 获取OrderFragment
			if (fragment != null && fragment instanceof OrderFragment) {
				((OrderFragment) fragment).setTabItem(2);
			}
		}
	}

	/**
	 * Resource ID of the last radio button the user was allowed to select; used to restore the
	 * check when a guest taps the login-only tab.
	 */
	int lastSelected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData and initListener, because both use mViewPager and
		// mRadioGroup; initData must set the adapter before initListener's check() moves the
		// pager.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yilvbao_activity_main);
		initView();
		initData();
		initListener();
	}

	private void initView() {
		// An update prompt appears only when the launching intent carries "versionData".
		VersionBean.VersionBeanData data = (VersionBean.VersionBeanData) getIntent().getSerializableExtra("versionData");
		if (data != null) {
			UpdateDialog dialog = new UpdateDialog(this, data, new UpdateDialog.OnUpdateClickListener() {

				@Override
				public void onUpdateClick() {
					// The download dialog opens only after storage write permission is granted; on
					// denial nothing happens.
					doRequestPermission(0x6D, Manifest.permission.WRITE_EXTERNAL_STORAGE,new OnRequestPermissionListener() {
						
						@Override
						public void onSuccess() {
							DownLoadDialog downLoadDialog = new DownLoadDialog(MainActivity.this, data);
							downLoadDialog.show();
						}
						
						@Override
						public void onError() {
							
						}

						@Override
						public boolean onDefault() {
							return false;
						}
					});
				}
			});
			dialog.show();
		}
		mRadioGroup = (RadioGroup) findViewById(R.id.rg_content_common);
		mRbHome = (RadioButton) findViewById(R.id.rb_content_common_home);
		mRbInformation = (RadioButton) findViewById(R.id.rb_content_common_information);
		mRbStrategy = (RadioButton) findViewById(R.id.rb_content_common_strategy);
		mRbCategory = (RadioButton) findViewById(R.id.rb_content_common_classify);
		mRbMore = (RadioButton) findViewById(R.id.rb_content_common_more);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
	}

	private void setRadioButtnSize() {
		RadioButton[] rbs = new RadioButton[] { (RadioButton) findViewById(R.id.rb_content_common_home),
				(RadioButton) findViewById(R.id.rb_content_common_information),
				(RadioButton) findViewById(R.id.rb_content_common_strategy) };
		rbs[3] = (RadioButton) findViewById(R.id.rb_content_common_classify);
		rbs[4] = (RadioButton) findViewById(R.id.rb_content_common_more);
		for (int i = 0; i < rbs.length; i++) {
			drs = rbs[i].getCompoundDrawables();
			int size = DenstityUtils.dp2px(this, 22);
			Rect r = new Rect(0, 0, size, size);
			drs[1].setBounds(r);
			if (mCurentIndex == i) {
				size = DenstityUtils.dp2px(this, 28);
				Rect r1 = new Rect(0, 0, size, size);
				drs[1].setBounds(r1);
			}
			rbs[i].setCompoundDrawables(null, drs[1], null, null);
		}
	}

	private void initData() {
		mViewPager.setOffscreenPageLimit(0);
		mAdapter = new MActivityVPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
	}

	private void initListener() {
		// Listeners are attached before the first check() so that it passes through
		// onCheckedChanged and sets the pager to page 0.
		mRadioGroup.setOnCheckedChangeListener(this);
		mViewPager.addOnPageChangeListener(this);
		// 默认选中第一个fragment
		mRadioGroup.check(R.id.rb_content_common_home);
		lastSelected = R.id.rb_content_common_home;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each button ID maps to its page index and becomes the new lastSelected.
		switch (checkedId) {
		case R.id.rb_content_common_home:
			mCurentIndex = 0;
			lastSelected = checkedId;
			break;
		case R.id.rb_content_common_information:
			mCurentIndex = 1;
			lastSelected = checkedId;
			break;
		case R.id.rb_content_common_strategy:
			mCurentIndex = 2;
			lastSelected = checkedId;
			break;
		case R.id.rb_content_common_classify:
			if (AppContext.getInstance().getUserBean() != null) {
				mCurentIndex = 3;
				lastSelected = checkedId;
			} else {
				// 未登录时跳转登录页，并恢复之前选中的按钮
				startActivity(new Intent(this, LoginActivity.class));
				// Re-checking the previous button fires onCheckedChanged again for that ID, which
				// restores mCurentIndex, so the setCurrentItem below stays on the old page.
				mRadioGroup.check(lastSelected);
			}
			break;
		case R.id.rb_content_common_more:
			mCurentIndex = 4;
			lastSelected = checkedId;
			break;
		default:
			break;
		}
		// Runs for every case; unknown IDs keep the current mCurentIndex.
		mViewPager.setCurrentItem(mCurentIndex);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int index) {
		// Keeps the radio buttons in step with swipes. check() on an already checked ID fires no
		// change, so this does not loop back through onCheckedChanged.
		switch (index) {
		case 0:
			mRadioGroup.check(mRbHome.getId());
			break;
		case 1:
			mRadioGroup.check(mRbInformation.getId());
			break;
		case 2:
			mRadioGroup.check(mRbStrategy.getId());
			break;
		case 3:
			// Swiping onto page 3 as a guest opens login and moves the pager back to mCurentIndex,
			// the last accepted tab.
			if (AppContext.getInstance().getUserBean() == null) {
				startActivity(new Intent(this, LoginActivity.class));
				mRadioGroup.check(mRadioGroup.getCheckedRadioButtonId());
				mViewPager.setCurrentItem(mCurentIndex);
				return;
			}
			mRadioGroup.check(mRbCategory.getId());
			break;
		case 4:
			mRadioGroup.check(mRbMore.getId());
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
