/*
 * Binds a list of strings to a row layout, item_scene_state_layout unless another is passed;
 * convert sets nothing, so each row shows the layout as inflated.
 */
package com.lansanix.destination.ui.destination

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R

class SceneStateAdapter(list: MutableList<String>, resId:Int = R.layout.item_scene_state_layout) :
    BaseQuickAdapter<String, BaseViewHolder>(resId, list) {

    override fun convert(helper: BaseViewHolder, item: String) {
    }
}
