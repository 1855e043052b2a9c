/*
 * Holds one hotel entry from a recommendation response: price range, browse, collect and comment
 * counters, and images. Many fields are typed Any, so their contents are not checked.
 */
package com.lansanix.destination.bean.recommend

data class Hotel(
    val addedInstructions: Any,
    val address: String,
    val addressNo: Any,
    val browseNum: Long,
    val collectNum: Long,
    val commentsNum: Long,
    val createTime: Any,
    val facilitiesNos: Any,
    val id: String,
    val imgList: List<Img>,
    val introduce: Any,
    val latitude: Any,
    val longitude: Any,
    val maxPrice: Double,
    val minPrice: Double,
    val mobileNo: String,
    val name: String,
    val nearFood: Any,
    val regionalName: Any,
    val sort: Any,
    val type: Any,
    val typeName: String,
    val updateTime: Any,
    val virtualDelete: Any
)
