/*
 * Toggles a set of weakly held views by LoadState: START disables them and turns on any
 * SwipeRefreshLayout spinner, while COMPLETED and ERROR re-enable them and stop it. When the
 * progress flag is set, the first view's context, if it is a BaseActivity, also shows or hides a
 * load dialog. Views already collected are skipped through the null-safe get.
 */
package com.lansanix.destination.base

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lansanix.destination.ui.BaseActivity
import java.lang.ref.WeakReference

//页面内view状态管理
class ObserverView<T : View>(
    views: Array<WeakReference<T>>,
    showLoadProgress: Boolean = false
) {
    private val viewArray: List<WeakReference<T>> = views.toList()
    private val showLoadProgressFlag: Boolean = showLoadProgress

    /**
     * Takes Any? so values can be passed straight in; anything other than the three LoadState
     * values changes nothing.
     */
    fun handleViewState(t: Any?) {
        when (t) {
            LoadState.START -> {
                viewArray.forEach {
                    it.get()?.isEnabled = false
                    if (it.get() is SwipeRefreshLayout) (it.get() as SwipeRefreshLayout).isRefreshing =
                        true

                }

                showTips("正在处理")
            }
            LoadState.COMPLETED -> {
                viewArray.forEach {
                    it.get()?.isEnabled = true
                    if (it.get() is SwipeRefreshLayout) (it.get() as SwipeRefreshLayout).isRefreshing =
                        false
                }

                hidenTips()
            }
            LoadState.ERROR -> {

                viewArray.forEach {
                    it.get()?.isEnabled = true
                    if (it.get() is SwipeRefreshLayout) (it.get() as SwipeRefreshLayout).isRefreshing =
                    false
                }

                // The error dialog is told to dismiss itself, whereas the START dialog stays until
                // COMPLETED calls hidenTips.
                showTips("操作失败", true)
            }
        }
    }

    private fun showTips(msg: String, autoDismiss: Boolean = false) {

        // Only the first view supplies the context; if it is collected or not in a BaseActivity,
        // no dialog appears.
        if (viewArray.isNotEmpty() and showLoadProgressFlag) {
            val v = viewArray[0].get()
            (v?.context as? BaseActivity)?.showLoadDialog(msg, autoDismiss)
        }
    }

    private fun hidenTips() {
        if (viewArray.isNotEmpty() and showLoadProgressFlag) {
            val v = viewArray[0].get()
            (v?.context as? BaseActivity)?.hideLoadDialog()
        }
    }
}
