/*
 * Binds the ticket-selling scenic spots into rows of item_collect_scene_layout, the layout
 * TravelCardProListAdapter also fills. A tap opens SceneDetailActivity for the spot's iscenicid,
 * and LoadMoreModule lets the list page in further spots.
 */
package com.lansanix.destination.ui.scene

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.bean.SceneItem
import com.lansanix.destination.utils.Extension

/**
 * The scenic spots that sell tickets; a tap opens the spot.
 */
class SceneListAdapter : BaseQuickAdapter<SceneItem, BaseViewHolder>(R.layout.item_collect_scene_layout),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: SceneItem) {
        // Only the first picture of piclist is shown; the indexing and the load both run inside
        // Extension.catchException.
        Extension.catchException {
            Glide.with(holder.itemView).load(item.piclist[0].upadder).centerCrop()
                .error(R.mipmap.new_applogo).into(holder.getView<ImageView>(R.id.Img))
        }
        holder.getView<TextView>(R.id.nameTxt).text = item.szscenicname
        holder.getView<TextView>(R.id.sceneLevelTxt).text = item.strgrade
        holder.getView<TextView>(R.id.addressTxt).text = item.szaddress
        // price is shown as given, with no formatting.
        holder.getView<TextView>(R.id.priceTxt).text = item.price
        holder.itemView.setOnClickListener {
            SceneDetailActivity.launch(it.context, item.iscenicid)
        }
    }
}
