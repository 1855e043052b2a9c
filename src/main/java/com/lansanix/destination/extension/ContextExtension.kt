/*
 * Context and resource helpers. Toasts go through runOnUiThread, which runs the block at once on
 * the main thread or posts it to AppContext's main handler from any other thread; the whole
 * dispatch is wrapped in Extension.catchException. The Context forms of the resource lookups hand
 * off to the Resources forms. The plain-function versions at the end call the extension forms, so
 * callers can use either style. getActivity unwraps a View's context to reach a BaseActivity.
 */
package com.lansanix.destination.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.lansanix.destination.AppContext
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.LogUtils

/**
 * A null msg shows nothing, and that check runs inside the UI-thread block. short is passed as the
 * Toast duration, e.g. Toast.LENGTH_LONG.
 */
fun Context.toast(msg: String?, short: Int = Toast.LENGTH_SHORT) {
    runOnUiThread {
        msg?.let {
            Toast.makeText(this, it, short)
                    .show()
        }
    }
}

/**
 * Here msg is a string resource id, which Toast.makeText resolves.
 */
fun Context.toast(msg: Int, short: Int = Toast.LENGTH_SHORT) {
    runOnUiThread {
        Toast.makeText(this, msg, short)
                .show()
    }
}


//全局可调用，保证在主线程执行
fun runOnUiThread(run: () -> Unit) {
    Extension.catchException {
        // A background thread has a different or null looper, so run is posted and executes later,
        // after this call returns. On the main thread it runs before returning.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AppContext.getMainHandler().post {
                run()
            }
        } else {
            run()
        }
    }
}

/**
 * This unwraps only one ContextWrapper layer. Either cast throws ClassCastException when the
 * context is not a BaseActivity, e.g. an Application context, whose baseContext is not an
 * Activity.
 */
fun View.getActivity(): BaseActivity {
    LogUtils.logD("getActivity:${context !is BaseActivity}\t${context is ContextWrapper}")
    return if (context !is BaseActivity && (context is ContextWrapper)) {
        LogUtils.logD("${(context as ContextWrapper).baseContext is Activity}")
        (context as ContextWrapper).baseContext as BaseActivity
    } else {
        context as BaseActivity
    }
}

fun Int.toResColor(context: Context): Int {
    return ContextCompat.getColor(context, this)
}

fun Int.toResString(context: Context): String {
    return this.toResString(context.resources)
}

fun Int.toResString(resources: Resources): String {
    return resources.getString(this)
}

/**
 * parms fill the format arguments of the string resource through Resources.getString.
 */
fun Int.toResString(context: Context, vararg parms: Any?): String {
    return this.toResString(context.resources, *parms)
}

fun Int.toResString(resources: Resources, vararg parms: Any?): String {
    return resources.getString(this, *parms)
}

/**
 * The plain-function forms some callers use: toResString(R.string.x, context[, args]),
 * toResColor(R.color.x, context) and getActivity(view).
 */
@JvmName("toResStringOf")
fun toResString(res: Int, context: Context, vararg parms: Any?): String =
    if (parms.isEmpty()) res.toResString(context) else res.toResString(context, *parms)

/**
 * The JvmName is needed because the extension Int.toResColor(Context) compiles to the same static
 * signature, toResColor(int, Context), in this file's class. The same holds for getActivity(View).
 */
@JvmName("toResColorOf")
fun toResColor(res: Int, context: Context): Int = res.toResColor(context)

@JvmName("getActivityOf")
fun getActivity(view: View): BaseActivity = view.getActivity()
