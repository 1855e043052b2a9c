/*
 * Carries one traffic record, with location, contact, image and score fields, and always returns
 * the same item type so a multi-item list adapter can choose its layout.
 */
package com.lansanix.destination.bean.traffic

import com.chad.library.adapter.base.entity.MultiItemEntity

data class Item(
    val address: String,
    val addressNo: String,
    val createTime: Any,
    val guide: String,
    val hotels: Any,
    val id: String,
    val imgList: List<Img>,
    val introduce: String,
    val latitude: String,
    val longitude: String,
    val mobileNo: String,
    val name: String,
    val regionalName: Any,
    val restaurants: Any,
    val scenics: Any,
    val score: String,
    val sort: Any,
    val updateTime: Any,
    val virtualDelete: Any
) :MultiItemEntity{
    /**
     * Every Item returns type 0 here, so all of them share one layout.
     */
    override val itemType: Int get() = ITEM
    companion object {
        const val ITEM = 0
    }
}
