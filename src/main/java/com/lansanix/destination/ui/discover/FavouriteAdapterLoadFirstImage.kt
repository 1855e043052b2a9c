/*
 * Loads the first image of a HotScenic into the row's Img view, centre-cropped, with new_applogo
 * shown when the load fails.
 */
package com.lansanix.destination.ui.discover

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.bean.discover.HotScenic

/**
 * This reads nothing from its FavouriteAdapter receiver; FavouriteAdapter.convert calls it for
 * each row.
 */
inline fun FavouriteAdapter.loadFirstImage(holder: BaseViewHolder,item:HotScenic) {
    val image = holder.getView<ImageView>(com.lansanix.yilvbao.app.R.id.Img)
    image.let {
        // Shows only the first entry of item.list; an empty list throws.
        Glide.with(it).load(item.list[0].upadder).error(R.mipmap.new_applogo)
                .centerCrop().into(image)
    }
}
