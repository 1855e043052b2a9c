/*
 * Carries the view type and the group for one row of the multi-type destination lists, and
 * itemType hands the constructor's view type to MultiItemEntity adapters.
 */
package com.lansanix.destination.ui.destination

import com.chad.library.adapter.base.entity.MultiItemEntity

class ListEntity(
    private val itemViewType: Int,
    val groupType: Int = GROUP_NONE
) :
    MultiItemEntity {
    override val itemType: Int
        get() = itemViewType

    /**
     * Group ids start at 1000 and item types run from 1 to 8, so the two ranges never overlap;
     * groupType defaults to GROUP_NONE.
     */
    companion object {
        const val GROUP_NONE = 1000//无分组设置(默认都是)
        const val GROUP_CITY = 1001//城市分组设置
        const val GROUP_FEATURES = 1002//特色分组
        const val GROUP_CULTURAL = 1003//文化

        const val GROUP_ITEM = 5//分组item
        const val HEADER_ITEM = 1 //头部item
        const val ONE_IMG_LEFT_ITEM = 2
        const val TOP_IMG_ITEM = 3 //顶部大图，下面文字
        const val MORE_ITEM = 4 //更多，展开

        const val TRAFFIC_ITEM = 6 //交通

        const val FOODS_ITEM = 7//美食
        const val PRODUCT_ITEM = 8//特产
    }
}
