/*
 * Binds the scenic spots an annual or privilege card opens, into the same
 * item_collect_scene_layout rows as SceneListAdapter, and launches TravelCardProDetailActivity on
 * a tap. Unlike SceneListAdapter, each item carries a single image address and a listing price
 * that is turned into text here.
 */
package com.lansanix.destination.ui.scene

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.bean.DataX
import com.lansanix.destination.ui.scene.travelcardpro.TravelCardProDetailActivity
import com.lansanix.destination.utils.Extension

/**
 * The scenic spots that an annual or privilege card opens; a tap opens the card's ticket there.
 */
class TravelCardProListAdapter : BaseQuickAdapter<DataX, BaseViewHolder>(R.layout.item_collect_scene_layout),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: DataX) {
        Extension.catchException {
            // The load runs inside Extension.catchException, and the app logo shows when loading
            // fails.
            Glide.with(holder.itemView).load(item.UPADDER).centerCrop()
                .error(R.mipmap.new_applogo).into(holder.getView<ImageView>(R.id.Img))
        }
        holder.getView<TextView>(R.id.nameTxt).text = item.SZSCENICNAME
        holder.getView<TextView>(R.id.sceneLevelTxt).text = item.STRGRADE
        holder.getView<TextView>(R.id.addressTxt).text = item.SZADDRESS
        holder.getView<TextView>(R.id.priceTxt).text = "${item.LISTINGPRICE}"
        holder.itemView.setOnClickListener {
            // The scenic id is passed as a string built from ISCENICID.
            TravelCardProDetailActivity.launch(it.context, "${item.ISCENICID}")
        }
    }
}
