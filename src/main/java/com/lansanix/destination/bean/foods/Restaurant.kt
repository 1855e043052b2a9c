/*
 * Holds one restaurant record as immutable values: location, contact, price range, counters,
 * timestamps and images, with generated equality, hashing and copy.
 */
package com.lansanix.destination.bean.foods

/**
 * Every property is non-null and has no default, so each constructor call must supply all of them.
 */
data class Restaurant(
    val address: String,
    val addressNo: String,
    val browseNum: Long,
    val collectNum: Long,
    val conmentNum: Long,
    val createTime: Long,
    val id: String,
    val imgList: List<Img>,
    val introduce: String,
    val latitude: String,
    val longitude: String,
    val maxPrice: Double,
    val minPrice: Double,
    val mobileNo: String,
    val name: String,
    val regionalName: String,
    val sort: Int,
    val type: String,
    val typeName: String,
    val updateTime: Long,
    val virtualDelete: Any
)
