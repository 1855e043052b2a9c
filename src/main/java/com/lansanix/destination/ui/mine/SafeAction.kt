/*
 * When invoked, opens SafeActivity directly, with no isLogin step, unlike the other actions.
 */
package com.lansanix.destination.ui.mine

import android.content.Context
import com.lansanix.destination.ui.SafeActivity

internal class SafeAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        SafeActivity.goto(context)
    }
}
