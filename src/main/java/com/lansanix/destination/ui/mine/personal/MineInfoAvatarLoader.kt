/*
 * Wraps a Glide avatar load as a no-argument function, so it can be passed wherever a () -> Unit
 * is expected.
 */
package com.lansanix.destination.ui.mine.personal

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder

internal class MineInfoAvatarLoader(
	private val view: ImageView,
	private val holder: BaseViewHolder,
	private val entity: MineInfoEntity
) : () -> Unit {


	fun loadAvatar() {
		// The userInfo field must be set, or the !! throws; img is shown while loading and on
		// failure.
		Glide.with(holder.itemView)
			.load(entity.userInfo!!.avatarUrl)
			.placeholder(entity.img)
			.centerCrop()
			.error(entity.img)
			.into(view)
	}

	override fun invoke() {
		loadAvatar()
	}
}
