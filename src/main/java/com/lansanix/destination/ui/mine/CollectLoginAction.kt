/*
 * When invoked, launches CollectActivity, but only from the block passed to
 * AppContext.get().isLogin, so it runs only if that call invokes it.
 */
package com.lansanix.destination.ui.mine

import android.content.Context
import com.lansanix.destination.AppContext
import com.lansanix.destination.ui.mine.collect.CollectActivity

internal class CollectLoginAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        with(AppContext) {
            AppContext.get().isLogin(context) {
                CollectActivity.launch(context)
            }
        }
    }
}
