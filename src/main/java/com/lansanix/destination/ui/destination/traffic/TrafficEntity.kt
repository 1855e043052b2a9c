/*
 * One row of the traffic detail list: itemType picks the layout in a multi-type adapter, while
 * dataDetail or title carries the row content.
 */
package com.lansanix.destination.ui.destination.traffic

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lansanix.destination.bean.traffic.DataDetail

/**
 * 交通数据
 */
class TrafficEntity(private val itemViewType: Int) : MultiItemEntity {
    var dataDetail: DataDetail? = null
    var title: String? = null

    override val itemType: Int get() = itemViewType

    companion object {
        // 头部
        const val ITEM_TRAFFIC_HEADER = 0
        const val ITEM_TRAFFIC_GUIDE = 1

        // 推荐
        const val ITEM_RECOMMEND = 2

        const val ITEM_TRAFFIC_GROUP = 3
    }
}
