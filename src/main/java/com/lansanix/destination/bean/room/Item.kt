/*
 * Describes one listing with its address, coordinates, counts, prices and images, and tags itself
 * with a view type for a multi-type list adapter.
 */
package com.lansanix.destination.bean.room

import com.chad.library.adapter.base.entity.MultiItemEntity

data class Item(
    val addedInstructions: Any,
    val address: String,
    val addressNo: String,
    val browseNum: Long,
    val collectNum: Long,
    val commentsNum: Long,
    val createTime: Any,
    val facilitiesNos: Any,
    val id: String,
    val imgList: List<Img>,
    val introduce: String,
    val latitude: String,
    val longitude: String,
    val maxPrice: Any,
    val minPrice: Double,
    val mobileNo: String,
    val name: String,
    val nearFood: Any,
    val regionalName: Any,
    val sort: Int,
    val type: String,
    val typeName: String,
    val updateTime: Any,
    val virtualDelete: Any
) : MultiItemEntity {
    companion object {
        const val ITEM_ROOM = 1
    }

    /**
     * Every Item reports ITEM_ROOM, so the adapter picks the same layout for all of them; another
     * row type needs another constant.
     */
    override val itemType: Int get() = ITEM_ROOM
}
