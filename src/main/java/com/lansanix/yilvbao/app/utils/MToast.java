/*
 * Static helpers that show a toast only when the context is not a finishing activity; the long
 * variant also suppresses repeats for three seconds through a shared flag.
 */
package com.lansanix.yilvbao.app.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class MToast {
	/**
	 * Cleared when a long toast is shown, and set again by a timer task three seconds after each
	 * MToastLong call.
	 */
	private static boolean isToast = true;
	public static void MToastShort(Context context, String resId) {
		if (context != null) {
			if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
				if (!TextUtils.isEmpty(resId)) {
					Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
					
				}
			}
		}

	}

	public static void MToastLong(Context context, String resId) {
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				isToast = true;
			}
		};
		Timer timer = new Timer();
		// Every call schedules a reset, even a call that shows nothing.
		timer.schedule(task, 3000);// 3秒后允许再次提示

		if (isToast) {
			isToast = false;
			if (context != null) {
				if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
					Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
				}
			}
		}

	}
}
