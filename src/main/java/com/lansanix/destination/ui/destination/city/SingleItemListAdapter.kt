/*
 * A load-more-capable list adapter of strings whose convert binds nothing, so rows show the layout
 * as inflated; it defaults to the nine items "1" to "9".
 */
package com.lansanix.destination.ui.destination.city

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SingleItemListAdapter(layoutId: Int, list: MutableList<String> = (1..9).map { it.toString() }.toMutableList()) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutId, list),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: String) {

    }
}
