/*
 * Gives code in this package the application Context by asking AppContext on every call, so
 * nothing is cached here.
 */
package com.miriria.exceptionsave.init;

import android.content.Context;

import com.lansanix.yilvbao.app.confing.AppContext;

public class InitAppValue {

	/**
	 * The application context, set when the Application starts.
	 */
	public static Context getContext() {
		return AppContext.getContextObject();
	}
}
