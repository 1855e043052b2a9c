/*
 * Holds one hotel record as an immutable data class whose generated equals, hashCode and copy use
 * every constructor property.
 */
package com.lansanix.destination.bean.room

/**
 * Only facilitiesNos may be null; latitude and longitude are strings, and nearFood and
 * virtualDelete are typed Any, so callers must convert or cast them.
 */
data class Hotel(
    val addedInstructions: String,
    val address: String,
    val addressNo: String,
    val browseNum: Long,
    val collectNum: Long,
    val commentsNum: Long,
    val createTime: Long,
    val facilitiesNos: String?,
    val id: String,
    val imgList: List<Img>,
    val introduce: String,
    val latitude: String,
    val longitude: String,
    val maxPrice: Double,
    val minPrice: Double,
    val mobileNo: String,
    val name: String,
    val nearFood: Any,
    val regionalName: String,
    val sort: Int,
    val type: String,
    val typeName: String,
    val updateTime: Long,
    val virtualDelete: Any
)
