/*
 * Loads the avatar URL from the adapter's current userInfo into the holder's userImg view with
 * Glide, center-cropped, with the default head image as the error image.
 */
package com.lansanix.destination.ui.mine

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.utils.Extension

internal class AvatarAction(private val adapter: MineAdapter, private val holder: BaseViewHolder) : () -> Unit {
    override fun invoke() {
        holder.getView<ImageView>(R.id.userImg).apply {
            Extension.catchException {
                Glide.with(this)
                    .load(adapter.userInfo?.avatarUrl)
                    .error(R.mipmap.icon_head_img_default)
                    .centerCrop()
                    .into(this)
            }
        }
    }
}
