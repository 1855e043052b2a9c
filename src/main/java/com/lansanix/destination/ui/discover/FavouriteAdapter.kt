/*
 * Binds each HotScenic to item_fine_line_layout with its first image and szscenicname, and opens
 * SceneDetailActivity with iscenicid on a tap.
 */
package com.lansanix.destination.ui.discover

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.bean.discover.HotScenic
import com.lansanix.destination.ui.scene.SceneDetailActivity
import com.lansanix.destination.utils.Extension

/**
 * The scenic spots other travellers liked, in a horizontal row; a tap opens the spot.
 */
class FavouriteAdapter : BaseQuickAdapter<HotScenic, BaseViewHolder>(R.layout.item_fine_line_layout) {

    override fun convert(holder: BaseViewHolder, item: HotScenic) {
        // The image load, which reads item.list[0], is handed to Extension.catchException.
        Extension.catchException { loadFirstImage(holder, item) }
        holder.getView<TextView>(R.id.titleTxt).text = item.szscenicname
        // The listener is set on every bind, so a recycled card opens the spot it now shows.
        holder.itemView.setOnClickListener {
            SceneDetailActivity.launch(it.context, item.iscenicid)
        }
    }
}
