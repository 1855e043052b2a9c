/*
 * Lists character sequences, setting each one as the text of the contentTxt view in an item_text
 * row.
 */
package com.lansanix.destination.ui.destination.room

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R

class HouseDetailAdapter :
    BaseQuickAdapter<CharSequence, BaseViewHolder>(R.layout.item_text) {
    override fun convert(holder: BaseViewHolder, item: CharSequence) {
        holder.getView<TextView>(R.id.contentTxt).text = item
    }
}
