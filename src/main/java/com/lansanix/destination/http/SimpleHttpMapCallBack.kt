/*
 * Fixes the callback result type to a BaseBean wrapping a mutable string-keyed map, and passes the
 * UI arguments straight through to SimpleHttpCallBack.
 */
package com.lansanix.destination.http

import android.content.Context
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lansanix.destination.bean.BaseBean

abstract class SimpleHttpMapCallBack(ref: SwipeRefreshLayout? = null, btn: View? = null, activity: Context? = null, isLoading: Boolean = false) :
        SimpleHttpCallBack<BaseBean<MutableMap<String, Any>>>(ref, btn, activity, isLoading)
