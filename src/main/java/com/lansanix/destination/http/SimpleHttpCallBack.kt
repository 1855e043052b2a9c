/*
 * Gives HTTP callbacks default UI handling. start disables the given view and can show a loading
 * dialog. complete re-enables the view, stops the refresh spinner and hides the dialog. error
 * shows the message as a toast and logs it.
 */
package com.lansanix.destination.http

import android.content.Context
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lansanix.destination.extension.toast
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.utils.LogUtils

abstract class SimpleHttpCallBack<T>(val ref: SwipeRefreshLayout? = null, val view: View? = null, val context: Context? = null, val needShowLoad: Boolean = false) : HttpCallBack<T> {

    override fun start() {
        view?.isEnabled = false
        if (needShowLoad) {
            // The dialog is used only when context is a BaseActivity, and complete makes the same
            // check so that showing and hiding stay paired.
            if (context is BaseActivity) {
                context?.showLoadDialog()
            }
        }
    }

    override fun error(error: String?, isNetWork: Boolean) {
        // A null message shows nothing and logs nothing.
        error?.let {
            context?.toast(it)
            LogUtils.logD(it)
        }

    }

    override fun complete() {
        ref?.isRefreshing = false
        view?.isEnabled = true

        if (needShowLoad) {
            if (context is BaseActivity) {
                context?.hideLoadDialog()
            }
        }
    }

    override fun cancel(key: String) {
        LogUtils.logD("this key is cancel:${key}")
    }
}
