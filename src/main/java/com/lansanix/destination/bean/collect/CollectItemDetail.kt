/*
 * Holds one collected entry's fields and implements MultiItemEntity, so a multi-type adapter picks
 * its layout from itemType, which returns the mutable itemViewType set after construction.
 */
package com.lansanix.destination.bean.collect

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lansanix.destination.bean.recommend.Img

data class CollectItemDetail(
    val topicid: String,
    val createtime: String,
    val titleid: Long,
    val topicname: String,
    val amid: Long,
    val id: Long,
    val restaurantid: Long,
    val hotelid: Long,
    val trafficid: Long,
    val score: String,
    val amtopics: String,
    val type: Int,
    val titlename: String,
    val amtopicf: String,
    val dtmakedate: String,
    val describetion: String,
    val specialtyid: Long,
    val usid: String,
    val price: String,
    val minprice: Double,
    val address: String,
    val typename: String,
    val iscenicid: Long,
    val szaddress: String,
    val szgrade: String,
    val imglist: List<Img>,
) : MultiItemEntity {
    /**
     * Defaults to 0; being declared outside the constructor, it is left out of the generated
     * equals, hashCode, copy and toString.
     */
    var itemViewType: Int = 0
    override val itemType: Int
        get() = itemViewType
}
