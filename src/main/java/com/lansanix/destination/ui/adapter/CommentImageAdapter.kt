/*
 * Shows a list of image Uris, each loaded by Glide into a thumbnail whose delete button is always
 * made visible; tapping delete removes that Uri from the adapter's backing list and animates the
 * removal.
 */
package com.lansanix.destination.ui.adapter

import android.net.Uri
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R

class CommentImageAdapter : BaseQuickAdapter<Uri, BaseViewHolder>(R.layout.item_comment_img) {
    override fun convert(holder: BaseViewHolder, item: Uri) {
        Glide.with(holder.itemView).load(item).into(holder.getView<ImageView>(com.lansanix.yilvbao.app.R.id.Img))
        holder.getView<ImageView>(R.id.deleteImg).apply {
            visibility = View.VISIBLE
        }.setOnClickListener {
            // The position is looked up when the button is tapped, not captured at bind time,
            // because earlier removals shift positions; a negative result means the Uri is no
            // longer in the list, so the tap is ignored.
            val itemPosition = getItemPosition(item)
            if (itemPosition < 0) return@setOnClickListener
            data.removeAt(itemPosition)
            notifyItemRemoved(itemPosition)
        }
    }
}
