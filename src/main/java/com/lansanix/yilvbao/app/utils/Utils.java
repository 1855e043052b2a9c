/*
 * Utility helpers for an Android app: reading the installed package's version, resizing TabLayout
 * tabs so each tab's width follows its text, checking whether packages are installed, offering a
 * chooser of installed map apps for navigation, zero-padding dates and throttling repeated clicks.
 * showMapDialog relies on isAvilible to decide which entries to offer. isDoubleClick keeps one
 * static timestamp that every caller in the process shares.
 */
package com.lansanix.yilvbao.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Utils {
	/**
	 *
	 * 获取版本名称
	 *
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		// Stays null when the package manager cannot find this app's own package, so callers must
		// handle a null name.
		String versionName = null;
		try {
			String pkName = context.getPackageName();
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(pkName, PackageManager.GET_ACTIVITIES);
			versionName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return versionName;
	}

    public static int getVersionCode(Context context) {
        // Falls back to 0 if the lookup fails; the value comes from the same PackageInfo query
        // that getVersionName uses.
        int versionCode = 0;
        try {
            String pkName = context.getPackageName();
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(pkName, PackageManager.GET_ACTIVITIES);
            versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return versionCode;
    }
	/**
	 * 反射修改间距TabLayout
	 * @param context	上下文，即activity
	 * @param tabLayout	需要调整间距的TabLayout
	 */
	public static void reflex(final Context context, final TabLayout tabLayout){
		// Posting defers the work until the TabLayout has been attached and laid out, so the text
		// views can report real widths.
		tabLayout.post(new Runnable() {
			@Override
			public void run() {
				try {
					//拿到tabLayout的mTabStrip属性
					LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

					// The tab strip is taken as the TabLayout's first child, and each tab view in
					// it is resized in turn.
					for (int i = 0; i < mTabStrip.getChildCount(); i++) {
						View tabView = mTabStrip.getChildAt(i);

						//拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
						Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
						// The text view field is private in the tab view class, so access has to
						// be forced before reading it; a missing field throws
						// NoSuchFieldException, which is caught below.
						mTextViewField.setAccessible(true);

						TextView mTextView = (TextView) mTextViewField.get(tabView);

						tabView.setPadding(0, 0, 0, 0);

						//因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
						int width = mTextView.getWidth();
						// A zero width means the view has not been laid out yet; measure(0, 0)
						// passes unspecified specs, so the text reports its natural width.
						if (width == 0) {
							mTextView.measure(0, 0);
							width = mTextView.getMeasuredWidth();
						}

						//按半个屏幕宽度计算tab左右间距  注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
						// Each tab gets its text width plus half the text size, and whatever
						// remains of half the screen width is split between the two margins. For
						// example, a 1080 px screen, 100 px of text and a 40 px text size give a
						// width of 120 and margins of (540 - 120) / 2 = 210. context must be an
						// Activity, or the cast throws an uncaught ClassCastException.
						int dp2 = (int) ((DenstityUtils.screenWidth((Activity)context)/2 - (width + mTextView.getTextSize()/2))/2);
						params.width =  (int) (width + mTextView.getTextSize()/2);
						params.leftMargin = dp2;
						params.rightMargin = dp2;
						tabView.setLayoutParams(params);

						tabView.invalidate();
					}

				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 查询手机内所有包名的方法
	public static boolean isAvilible(Context context, String packageName){
		// 获取packagemanager
		final PackageManager packageManager = context.getPackageManager();
		// 获取所有已安装程序的包信息
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		// 用于存储所有已安装程序的包名
		List<String> packageNames = new ArrayList<String>();
		// 从pinfo中将包名字逐一取出，压入pName list中
		if (packageInfos != null) {
			// Every installed package name is copied, then matched exactly and case-sensitively
			// against packageName; a null list from the manager yields false.
			for (int i = 0; i < packageInfos.size(); i++) {
				String packName = packageInfos.get(i).packageName;
				packageNames.add(packName);
			}
		}
		// 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
		return packageNames.contains(packageName);
	}



	//弹出地图选择框
	public static void showMapDialog(final Context context, final String lat, final String lon, final String toName) {
		final ArrayList<String> mapList = new ArrayList<String>();
		// Only map apps whose packages are installed are offered, in a fixed order, and the label
		// text is matched again in the click handler.
		if (isAvilible(context, "com.baidu.BaiduMap")) {
			mapList.add("百度地图");
		}
		if (isAvilible(context, "com.autonavi.minimap")) {
			mapList.add("高德地图");
		}
		// When no supported app is installed, a toast is shown instead of an empty dialog.
		if (mapList.size() <= 0) {
			MToast.MToastShort(context, "未找到地图类app");
		} else {
			// One Intent is created per dialog and filled in only when an entry is chosen.
			final Intent intent = new Intent();
			new AlertDialog.Builder(context)
					.setTitle("选择打开方式")
					.setItems(mapList.toArray(new String[mapList.size()]), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// which indexes mapList, the same list that supplied the dialog items,
							// so switching on the label picks the matching app's navigation URI.
							switch (mapList.get(which)) {
								case "百度地图":
									intent.setData(Uri.parse("baidumap://map/direction?destination=" + toName + "&src="+context.getResources().getString(R.string.app_name)));
									context.startActivity(intent);
									break;
								case "高德地图":
									// This branch also pins the target package, action and
									// category, so the route URI is delivered to that particular
									// app.
									intent.setPackage("com.autonavi.minimap");
									intent.setAction("android.intent.action.VIEW");
									intent.addCategory("android.intent.category.DEFAULT");
									intent.setData(Uri.parse("androidamap://route?sourceApplication="+context.getResources().getString(R.string.app_name)+"&dname=" + toName + "&dev=0&t=0"));
									context.startActivity(intent);
									break;
								case "腾讯地图":
									intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=" + toName + "&tocoord=" + lat + "," + lon + "&policy=0&referer="+context.getResources().getString(R.string.app_name)));
									context.startActivity(intent);
									break;
							}
						}
					}).show();
		}
	}

	//2017-5-9转成2017-05-09
	public static String changeTimeAdd0(String date){
		// Input that does not split into exactly three parts returns the empty string; for example
		// "2017-5" gives "".
		String result = "";
		String[] ymds = date.split("-");
		if(ymds.length == 3){
			String mm =ymds[1];
			String dd =ymds[2];
			// Only single-character parts get a leading zero, and empty or longer parts pass
			// through unchanged, so "2017--9" becomes "2017--09".
			if(!TextUtils.isEmpty(mm)&&mm.length()==1){
				mm = "0"+mm;
			}
			if(!TextUtils.isEmpty(dd)&&dd.length()==1){
				dd = "0"+dd;
			}
			result = ymds[0]+"-"+mm+"-"+dd;
		}
		return result;
	}

	/**
	 * Time in milliseconds of the last call that returned true; starting at 0 lets the very first
	 * call pass.
	 */
	private static Long doubleTime = 0L;

	/**
	 * 防止重复提交
	 * 判断上次弹出的DoubleClick事件与这次弹出时间间隔，
	 *
	 * @return true为两次间隔大于1000 ms，false为小于
	 */
	public static boolean isDoubleClick() {

		Long currentTime = System.currentTimeMillis();
		// Returns true and records the time only when more than 1000 ms have passed since the last
		// true result. Calls inside that window leave the timestamp unchanged, so a burst of taps
		// yields a single true.
		if ((currentTime - doubleTime) > 1000) {
			doubleTime = currentTime;
			return true;
		} else {
			return false;
		}
	}


}
