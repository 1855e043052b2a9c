/*
 * Carries the view type that picks an item's layout in SceneSearchAdapter, plus a groupType that
 * only matters for headers, where GROUP_TYPE_LINE hides the row.
 */
package com.lansanix.destination.ui.destination.choice

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * TAG_ITEM 的布局信息
 * CONTENT_FLOW_ITEM 的 实体Bean
 */
class SceneSearchEntity(private val itemViewType: Int,val groupType:Int = GROUP_TYPE_CONTENT) : MultiItemEntity {
    companion object{
        const val TAG_GROUP_ITEM = 0
        const val CONTENT_FLOW_ITEM = 1
        //组填充类型
        const val GROUP_TYPE_CONTENT = 3
        const val GROUP_TYPE_LINE = 2
    }
    override val itemType get() = this.itemViewType

}
