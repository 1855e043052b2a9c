/*
 * Binds plain strings to item_foods_tag rows, writing each string into that row's nameTxt text
 * view.
 */
package com.lansanix.destination.ui.destination.foods

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R

class TagAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_foods_tag) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<TextView>(R.id.nameTxt).text = item

    }
}
