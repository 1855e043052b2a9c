/*
 * Keeps one shared loading dialog in a static field. showLoadDialog creates it once and shows it
 * again on later calls; dismissLoadDialog hides it and drops the reference, so the next show
 * builds a new one. Show steps are skipped while the activity is finishing or destroyed. The
 * context passed in is cast to Activity, so it must be one.
 */
package com.lansanix.yilvbao.app.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.lansanix.yilvbao.app.widget.MyProgressDialog;

import java.util.HashMap;
import java.util.TimerTask;

public class NetDialogUtils {
	private static MyProgressDialog progressDialog;
	private static boolean isProgress = false;
	/**
	 * Fifteen seconds, in milliseconds.
	 */
	private static int progressTime = 1000 * 15;
	private static boolean istrue = false;
	private static HashMap<String,MyProgressDialog> hashMap;
	private static  Context mContext;
	/**
	 * The annotation is needed because Activity.isDestroyed() requires API 17.
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static void showLoadDialog(Context context) {
		mContext =context;
		 if (mContext != null) {
	            if (!((Activity) mContext).isFinishing()) {
	                // A new dialog is built only when none is held; otherwise the held one is
	                // reused, even if it was created for an earlier activity.
	                if (progressDialog == null) {
	                    synchronized (NetDialogUtils.class) {
	                        progressDialog = new MyProgressDialog(mContext, null, "正在加载");
	                        progressDialog.setCancelable(false);
	                        if (mContext != null) {
	                            if (!((Activity) mContext).isFinishing()) {
	                                if (!((Activity) mContext).isDestroyed()) {
	                                    progressDialog.show();
	                                }
	                            }
	                        }
	                    }
	                } else {
	                    if (progressDialog != null) {
	                        if (!progressDialog.isShowing()) {
	                            if (mContext != null) {
	                                if (!((Activity) mContext).isFinishing()) {
	                                    if (!((Activity) mContext).isDestroyed()) {
	                                        // If showing the reused dialog throws, a fresh dialog
	                                        // is built on the current context and shown in its
	                                        // place.
	                                        try {
	                                            progressDialog.show();
	                                        } catch (Exception e) {
	                                            e.printStackTrace();
	                                            progressDialog = new MyProgressDialog(mContext, null, "正在加载");
	                                            progressDialog.setCancelable(false);
	                                            progressDialog.show();
	                                        }
	                                    }
	                                }
	                            }
	                        }
	                    }
	                }
	            }
	        }
	}

	public static void dismissLoadDialog(boolean isFaill) {
		// Records that a dismissal was requested; ProgressTask checks this before closing a
		// dialog.
		istrue = true;
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
					progressDialog = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The reference is cleared even when the dialog was not showing, so the next
		// showLoadDialog always builds a new one.
		progressDialog = null;

	}

 private static class ProgressTask extends TimerTask {

     	public ProgressTask() {
     	}

     	@Override
     	public void run() {
     	    // With no dialog held, the task falls back to the one stored under "dialog" in
     	    // hashMap, and it closes that dialog only once istrue is set.
     	    if (progressDialog == null) {
     	        progressDialog = hashMap.get("dialog");
     	    }
     	    isProgress = true;
     	    if (isProgress && istrue) {
     	        if (progressDialog != null && progressDialog.isShowing()) {
     	            try {
     	                progressDialog.dismiss();
     	                hashMap.clear();
     	            } catch (Exception e) {
     	                e.printStackTrace();
     	            }
     	        }
     	    }
     	}
     }
 public static void setNullProgress(){
	 
 }



}
