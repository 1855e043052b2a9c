/*
 * Shows four rows of item_fine_line_layout, one per fixed string "1" to "4"; convert binds
 * nothing, so each row stays as inflated.
 */
package com.lansanix.destination.ui.discover

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R

class FineLineAdapter :BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_fine_line_layout, arrayListOf("1","2","3","4")) {
    override fun convert(helper: BaseViewHolder, item: String) {

    }
}
