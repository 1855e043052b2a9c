/*
 * Forwards a view click to the entity's click callback; does nothing when unset.
 */
package com.lansanix.destination.ui.mine.personal

import android.view.View

internal class MineInfoClickListener(
	private val item: MineInfoEntity
) : View.OnClickListener {

	override fun onClick(view: View?) {
		item.click?.invoke()
	}
}
