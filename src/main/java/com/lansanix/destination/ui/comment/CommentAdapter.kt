/*
 * Shows Img items as square thumbnails and opens a full image viewer on tap. Cell size depends on
 * the adapter's item count, Glide loads each item's upadder as the thumbnail, and the click
 * handler passes every item's upadder plus the tapped position to BrowserImageActivity.
 */
package com.lansanix.destination.ui.comment

import android.content.Context
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.base.BrowserImageActivity
import com.lansanix.destination.bean.room.Img
import com.lansanix.destination.extension.getActivity
import com.lansanix.destination.utils.Extension

class CommentAdapter :
    BaseQuickAdapter<Img, BaseViewHolder>(R.layout.item_comment_img) {


    override fun convert(holder: BaseViewHolder, item: Img) {
        // Taken when the cell is bound and kept by the click listener below, so a tap opens the
        // viewer at this item.
        val index = getItemPosition(item)
        if (itemCount == 1) {
            //只有一个的情况，设置成一样大
            holder.itemView.layoutParams =
                RecyclerView.LayoutParams(Extension.getDp(180).toInt(), Extension.getDp(180).toInt())
        } else {
            // With two or more images each cell is an 86dp square rather than one 180dp square.
            holder.itemView.layoutParams =
                RecyclerView.LayoutParams(Extension.getDp(86).toInt(), Extension.getDp(86).toInt())
        }
        Extension.catchException {
            Glide.with(holder.itemView).load(item.upadder)
                .error(R.mipmap.new_applogo)
                .centerCrop().into(holder.getView<ImageView>(com.lansanix.yilvbao.app.R.id.Img))
        }
        holder.itemView.setOnClickListener {
            val activity = it.getActivity() as Context
            val list: ArrayList<String> = arrayListOf()
            // Built at tap time, so the viewer gets the adapter's current data in its current
            // order.
            list += data.map { it.upadder }
            // the second launch parameter keeps its default value
            BrowserImageActivity.launch(activity, uris = list, displayIndex = index)
        }
    }
}
