/*
 * Drives the in-app update flow for a VersionUpdateBean. showUpdateDialog stores the bean, reads
 * the installed version once and compares it with the bean's version. A newer version opens a
 * notice dialog; otherwise a "latest version" dialog and toast are shown. Confirming the notice
 * opens a progress dialog, builds a VersionHandler whose callbacks write into that dialog's views,
 * and starts a DownApkRunnable thread. The thread and the dialog share interceptFlag, which the
 * dialog's cancel paths set and the thread polls.
 */
package com.lansanix.yilvbao.app.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.VersionUpdateBean;
import com.lansanix.yilvbao.app.utils.MToast;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 应用更新的工具类
 * 
 * 
 */

public class VersionUpdateUtil {

	/**
	 * Lazily created shared instance; the dialog, view and version fields below persist across
	 * calls through it.
	 */
	private static VersionUpdateUtil versionUpdateUtil = null;
	private ProgressBar mProgress;
	private TextView mProgressText;
	private Button cancleBtn, okBtn;
	private View updateNoticeView;
	private TextView contentText;
	private TextView titleText;
	private Dialog noticeDialog;
	private Activity noticeActivity;
	private Dialog downloadDialog;
	private Dialog latestOrFailDialog;
	private VersionUpdateBean model;
	private ProgressDialog mProDialog;
	private final int DIALOG_TYPE_LATEST = 0;
	private final int DIALOG_TYPE_FAIL = 1;
	private String curVersionName;
	/**
	 * Shared with each DownApkRunnable; true tells the running download to stop.
	 */
	private AtomicBoolean interceptFlag = new AtomicBoolean();
	private PackageInfo info = null;

	public static VersionUpdateUtil getInstance() {
		if (versionUpdateUtil == null) {
			versionUpdateUtil = new VersionUpdateUtil();
		}
		return versionUpdateUtil;
	}

	public void showUpdateDialog(VersionUpdateBean model, final Activity activity) {
		this.model = model;
		// Cleared on every request so that a cancel from an earlier download does not stop the
		// next one.
		interceptFlag.set(false);
		try {
			// Package info and version name are read on the first call and then cached; if the
			// lookup fails, both stay null, comparison returns false and the "latest version"
			// dialog is shown.
			if (info == null) {
				info = activity.getPackageManager().getPackageInfo(
						activity.getPackageName(), 0);
			}

			if (curVersionName == null) {
				curVersionName = info.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (mProDialog != null) {
			mProDialog.dismiss();
			mProDialog = null;
		}
		isUpdate(activity);
	}

	/**
	 * 是否更新 version大于当前版本
	 */
	private void isUpdate(final Activity activity) {
		if (model != null) {
			// True only when the bean's version is newer than the installed one, e.g. installed
			// "1.2" and bean "1.3".
			if (VersionComparison.comparison(curVersionName,
					model.getVersion())) {
				try {
					showNoticeDialog(activity);
				} catch (Exception e) {
					e.printStackTrace();
					MToast.MToastShort(activity, "升级失败!");
				}
			} else {
				try {
					showLatestOrFailDialog(DIALOG_TYPE_LATEST, activity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 最后版本弹出框
	 */
	private void showLatestOrFailDialog(int diaogType, final Activity activity)
			throws Exception {
		if (latestOrFailDialog != null) {
			latestOrFailDialog.dismiss();
			latestOrFailDialog = null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("系统提示");
		// The type picks both the dialog message and a matching toast.
		if (diaogType == DIALOG_TYPE_LATEST) {
			builder.setMessage("您当前已经是最新版本");
			Toast.makeText(activity, "您当前已经是最新版本", Toast.LENGTH_SHORT)
					.show();
		} else if (diaogType == DIALOG_TYPE_FAIL) {
			builder.setMessage("无法获取版本更新信息");
			Toast.makeText(activity, "无法获取版本更新信息", Toast.LENGTH_SHORT)
					.show();
		}
		builder.setPositiveButton("确定", null);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	// 提示下载对话框
	private void showNoticeDialog(final Activity activity) throws Exception {
		// 构造对话框
		if (noticeDialog == null || noticeActivity != activity) {
			noticeDialog = new Dialog(activity, R.style.dialogTheme);
			noticeActivity = activity;
			updateNoticeView = null;
		}

		if (updateNoticeView == null) {
			updateNoticeView = View.inflate(activity,
					R.layout.app_update_notice, null);
			titleText = (TextView) updateNoticeView
					.findViewById(R.id.titleText);
			contentText = (TextView) updateNoticeView
					.findViewById(R.id.contentText);
			cancleBtn = (Button) updateNoticeView.findViewById(R.id.cancleBtn);
			okBtn = (Button) updateNoticeView.findViewById(R.id.okBtn);
			titleText.setText("软件版本更新");
		}
		if (model.getDesc() != null) {
			contentText.setText(model.getDesc());
		}

		noticeDialog.setContentView(updateNoticeView);
		// 更新
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();
				try {
					showDownloadDialog(activity);
				} catch (Exception e) {
					e.printStackTrace();
					MToast.MToastShort(activity, "升级失败!");
				}
			}
		});
		// 稍后更新
		cancleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();
			}
		});

		noticeDialog.setCanceledOnTouchOutside(false);
		noticeDialog.setCancelable(true);
		noticeDialog.show();
	}

	// 下载最新版本对话框
	private void showDownloadDialog(final Activity activity) throws Exception {
		// 构造软件下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("正在下载新版本");
		// 给下载对话框增加进度条
		View v = View.inflate(activity, R.layout.app_update_progress, null);
		// These fields are replaced for each download dialog, and the VersionInterface callbacks
		// read them when called, so they always target the newest dialog's views.
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		mProgressText = (TextView) v.findViewById(R.id.update_progress_text);
		builder.setView(v);
		// 取消更新
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				interceptFlag.set(true);
			}
		});
		// Cancelling with the back key sets the same stop flag as the Cancel button.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				interceptFlag.set(true);
			}
		});
		downloadDialog = builder.create();
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.show();

		// VersionHandler receives the download's messages; these callbacks are what write into
		// this dialog's text and bar and dismiss it.
		VersionHandler versionHandler = new VersionHandler(activity,
				new VersionInterface() {
					public void tmpFileSize(String msgData) {
						mProgressText.setText(msgData);
					}

					public void setProgress(int progress) {
						mProgress.setProgress(progress);
					}

					public void dialogDismiss() {
						downloadDialog.dismiss();
					}
				});

		downloadApk(versionHandler,activity);
	}

	private void downloadApk(VersionHandler versionHandler, final Activity activity) {
		// The app name resource is the base of the file names, giving "<app name>.apk" and "<app
		// name>.tmp", and info lets the runnable match a cached APK against the installed package.
		Thread downLoadThread = new Thread(new DownApkRunnable(activity, model,
				versionHandler, interceptFlag, activity.getResources().getString(R.string.app_name), info));
		downLoadThread.start();
	}



}
