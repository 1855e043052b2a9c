/*
 * On click, launches ContainerActivity with argument 0, using the adapter's context for both the
 * isLogin call and the launch, which happens only if isLogin invokes the block.
 */
package com.lansanix.destination.ui.mine

import android.view.View
import com.lansanix.destination.AppContext
import com.lansanix.destination.ui.container.ContainerActivity

internal class ContainerClickListener(private val adapter: MineAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        with(AppContext) {
            AppContext.get().isLogin(adapter.context) {
                ContainerActivity.launch(adapter.context, 0)
            }
        }
    }
}
