/*
 * Top-level helpers that hand work to other apps. They open this app's system details screen,
 * check whether a package is installed, open the dialer, and offer a chooser of installed map apps
 * for routing to an address. Install checks rescan the whole installed-package list on each call,
 * and goToMapApp uses them to decide which choices to show. Null or empty input shows a toast
 * instead of launching anything.
 */
package com.lansanix.destination.utils

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import com.lansanix.destination.R
import com.lansanix.destination.extension.toast

/**
 * Returns true once startActivity succeeds and false if it throws, e.g. when nothing handles the
 * intent. NEW_TASK lets a non-activity context start it.
 */
fun getAppDetailSettingIntent(context: Context): Boolean {
    val localIntent = Intent()
    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // Newer SDKs use the settings action with a package URI; older ones name the settings
    // component explicitly and pass the package as an extra.
    if (Build.VERSION.SDK_INT >= 9) {
        localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        localIntent.data = Uri.fromParts("package", context.getPackageName(), null)
    } else if (Build.VERSION.SDK_INT <= 8) {
        localIntent.action = Intent.ACTION_VIEW
        localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails")
        localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName())
    }
    return try {
        context.startActivity(localIntent)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * 判断某个应用是否安装
 * @param packageName 应用包名
 */
fun isAvilible(context: Context, packageName: String): Boolean {
    // Linear scan that returns true on the first exact package-name match; a null list counts as
    // not installed.
    val packagemanager = context.getPackageManager()
    val installedPackages = packagemanager.getInstalledPackages(0)
    if (installedPackages != null) {
        for (i in installedPackages.indices) {
            if (installedPackages.get(i).packageName == packageName) {
                return true
            }
        }
    }
    return false
}

/**
 * 是否安装微信
 */
fun haveWeixin(context: Context): Boolean {
    // Reduces to isAvilible with a fixed package name.
    return isAvilible(context, "com.tencent.mm")
}

/**
 * 判断是否安装了支付宝
 */
fun haveZhifubao(context: Context): Boolean {
    return isAvilible(context, "com.eg.android.AlipayGphone")
}

/**
 * 应用信息
 */
fun getAppInfo(context: Context, packageName: String): PackageInfo? {
    // Same scan as isAvilible, but it returns the matching PackageInfo, or null.
    val packageManager = context.packageManager
    val installedPackages = packageManager.getInstalledPackages(0)
    if (installedPackages != null) {
        for (i in installedPackages.indices) {
            if (installedPackages.get(i).packageName == packageName) {
                return installedPackages.get(i)
            }
        }
    }
    return null
}

/**
 * 进入拨号界面
 */
fun goToPhone(context: Context, phone: String?) {
    // isEmpty treats null and "" alike.
    if (TextUtils.isEmpty(phone)) {
        context.toast(R.string.phone_attention)
        return
    }
    // ACTION_DIAL only opens the dialer with the number filled in; no call is placed. The number
    // is appended without encoding.
    context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
}

/**
 * @param address 详细地址
 * 调用系统地图
 */
fun goToMapApp(context: Context, address: String?) {
    if (TextUtils.isEmpty(address)) {
        context.toast(R.string.no_location_information)
        return
    }
    // items and mapCode are parallel lists: the tapped index picks both the label and the app
    // code. With only the second app installed, which 0 maps to code 1.
    val items = ArrayList<String>()
    val mapCode = ArrayList<Int>()
    if (isAvilible(context, "com.baidu.BaiduMap")) {//传入指定应用包名 弹出框中显示百度地图
        items.add(context.resources.getString(R.string.baidu_map)) //添加"百度地图"
        mapCode.add(0);
    }
    if (isAvilible(context, "com.autonavi.minimap")) {//传入指定应用包名  弹出框中显示高德地图
        items.add(context.resources.getString(R.string.gaode_map)) //添加"高德地图"
        mapCode.add(1);
    }


    // No supported map app installed means a toast and no dialog.
    if (items.size <= 0) {
        context.toast(R.string.not_found_map)
        return
    }

    AlertDialog.Builder(context) //初始化对话框构造器
            .setTitle(R.string.select_open_way)
            .setItems(items.toTypedArray()) { dialog: DialogInterface, which: Int ->
                when (mapCode[which]) {
                    0 -> {
                        //百度地图
                        val intent = Intent()
                        // The address is URI-encoded in the query; the app name is appended as is.
                        intent.data = Uri.parse("baidumap://map/direction?destination=" + Uri.encode(address) + "&src=" + context.resources.getString(R.string.app_name));
                        context.startActivity(intent)
                    }
                    1 -> {
                        //高德地图
                        val intent = Intent()
                        // setPackage limits resolution to that one package.
                        intent.setPackage("com.autonavi.minimap")
                        intent.action = Intent.ACTION_VIEW
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.data = Uri.parse("androidamap://route?" + "sourceApplication=" + context.resources.getString(R.string.app_name) + "&dname=" + Uri.encode(address) + "&dev=0&t=0")
                        context.startActivity(intent)
                    }
                    2 -> {
                        val intent = Intent();
                        intent.data = Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(address) + "&policy=0&referer=" + context.resources.getString(R.string.app_name))
                        context.startActivity(intent)
                    }
                }
            }.show();
}
