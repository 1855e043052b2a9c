/*
 * Wraps loading one avatar item's picture as a no-argument function. When invoked, it resolves
 * photoUrl through HttpPath.getUrl, loads it center-cropped into the holder's Img view, and falls
 * back to the default head icon on error.
 */
package com.lansanix.destination.ui.mine.avatar

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.bean.mine.AvatarItem
import com.lansanix.destination.http.HttpPath

internal class AvatarItemImageLoader(val holder: BaseViewHolder, val item: AvatarItem) :
    () -> Unit {
    override fun invoke() {
        Glide.with(holder.getView<ImageView>(com.lansanix.yilvbao.app.R.id.Img))
            .load(HttpPath.getUrl(item.photoUrl))
            .error(R.mipmap.icon_head_img_default)
            .centerCrop()
            .into(holder.getView<ImageView>(com.lansanix.yilvbao.app.R.id.Img))
    }
}
