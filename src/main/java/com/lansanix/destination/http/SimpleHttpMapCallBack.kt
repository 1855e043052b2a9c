package com.lansanix.destination.http

import android.content.Context
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lansanix.destination.bean.BaseBean

/**
 * For calls whose payload is a BaseBean wrapping an untyped string-keyed map.
 */
abstract class SimpleHttpMapCallBack(ref: SwipeRefreshLayout? = null, view: View? = null, context: Context? = null, needShowLoad: Boolean = false) :
        SimpleHttpCallBack<BaseBean<Map<String, Any>>>(ref, view, context, needShowLoad)
