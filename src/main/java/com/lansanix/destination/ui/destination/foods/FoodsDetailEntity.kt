/*
 * Describes one row of the restaurant detail list: its view type, the group a title row belongs
 * to, and the restaurant data or review the adapter reads for that type.
 */
package com.lansanix.destination.ui.destination.foods

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lansanix.destination.bean.comment.Item
import com.lansanix.destination.bean.foods.FoodsData

class FoodsDetailEntity(private val itemViewType: Int, val groupType: Int = GROUP_NONE) : MultiItemEntity {

    /**
     * View types use 0 to 3 and group values use 4 to 6, so the two sets never share a number.
     */
    companion object {
        const val FOODS_DETAIL_HEADER = 0
        const val FOODS_GROUP_TITLE = 1
        const val FOODS_RECOMMEND_LIST = 2
        const val FOODS_COMMENT = 3

        const val GROUP_NONE = 4
        const val GROUP_RECOMMEND = 5
        const val GROUP_COMMENT = 6
    }

    var foodsData: FoodsData? = null
    var commentItem:Item? = null

    override val itemType: Int
        get() = itemViewType
}
