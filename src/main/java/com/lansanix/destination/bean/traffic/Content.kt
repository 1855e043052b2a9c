/*
 * Immutable record describing one place: address, contacts, coordinates, descriptive texts,
 * images, score, sort order and timestamps.
 */
package com.lansanix.destination.bean.traffic

/**
 * Latitude, longitude and score are plain strings, not numbers, while virtualDelete is typed Any,
 * so it takes any non-null value.
 */
data class Content(
    val address: String,
    val addressNo: String,
    val createTime: Long,
    val guide: String,
    val hotels: String,
    val id: String,
    val imgList: List<Img>,
    val introduce: String,
    val latitude: String,
    val longitude: String,
    val mobileNo: String,
    val name: String,
    val regionalName: String,
    val restaurants: String,
    val scenics: String,
    val score: String,
    val sort: Int,
    val specialties: String,
    val updateTime: Long,
    val virtualDelete: Any
)
