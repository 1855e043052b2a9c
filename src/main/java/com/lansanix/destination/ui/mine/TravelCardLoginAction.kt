/*
 * When invoked, launches MineTravelCardActivity, but only from the block given to
 * AppContext.get().isLogin with this context, so it runs only if that call invokes it.
 */
package com.lansanix.destination.ui.mine

import android.content.Context
import com.lansanix.destination.AppContext
import com.lansanix.destination.ui.mine.travelcard.MineTravelCardActivity

internal class TravelCardLoginAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        with(AppContext) {
            AppContext.get().isLogin(context) {
                MineTravelCardActivity.launch(context)
            }
        }
    }
}
