/*
 * Holds one listing's name, prices, location, contact details, counts and images, and reports a
 * fixed item type so a multi-item list adapter can choose its layout.
 */
package com.lansanix.destination.bean.foods

import com.chad.library.adapter.base.entity.MultiItemEntity

data class Item(
    val address: String,
    val addressNo: String,
    val browseNum: Long,
    val collectNum: Long,
    val conmentNum: Long,
    val createTime: Any,
    val id: String,
    val imgList: List<Img>,
    val introduce: String,
    val latitude: String,
    val longitude: String,
    val maxPrice: Double,
    val minPrice: Double,
    val mobileNo: String,
    val name: String,
    val regionalName: Any,
    val sort: Int,
    val type: String,
    val typeName: String,
    val updateTime: Any,
    val virtualDelete: Any
):MultiItemEntity {
    /**
     * Computed on each read rather than stored, and every Item returns ITEM, so an adapter keyed
     * on itemType treats all Items alike.
     */
    override val itemType: Int get() = ITEM

    companion object{
        const val ITEM = 0
    }
}
