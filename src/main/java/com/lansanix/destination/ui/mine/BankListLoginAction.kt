/*
 * When invoked, opens BankListActivity, but only from the block handed to AppContext.get().isLogin
 * for this context.
 */
package com.lansanix.destination.ui.mine

import android.content.Context
import com.lansanix.destination.AppContext
import com.lansanix.destination.ui.BankListActivity

internal class BankListLoginAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        with(AppContext) {
            AppContext.get().isLogin(context) {
                BankListActivity.goto(context)
            }
        }
    }
}
