/*
 * Binds each banner image URL to the ImageView of an item_img_layout row, loading it with Glide
 * cropped to fill and showing the app logo if loading fails.
 */
package com.lansanix.destination.ui.scene

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.utils.Extension

class BannerAdapter : BaseQuickAdapter<String, BaseViewHolder>(com.lansanix.destination.R.layout.item_img_layout, ArrayList()) {
    override fun convert(holder: BaseViewHolder, item: String) {
        Extension.catchException {
            val imgView = holder.getView<ImageView>(com.lansanix.yilvbao.app.R.id.Img)
            // An empty URL skips the load, so a recycled view keeps whatever image it last showed.
            if (item != null && item.isNotEmpty()) {
                Glide.with(imgView).load(item)
                    .error(R.mipmap.new_applogo)
                    .centerCrop()
                    .into(imgView)
            }
        }
    }
}
