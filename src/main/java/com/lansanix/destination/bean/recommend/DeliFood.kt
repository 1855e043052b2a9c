/*
 * Immutable record of one listing with name, contact, address, images, Long counters and a Double
 * price range. Fields typed Any take any non-null value, so reading them as a concrete type needs
 * a cast.
 */
package com.lansanix.destination.bean.recommend

data class DeliFood(
        val address: String,
        val addressNo: Any,
        val browseNum: Long,
        val collectNum: Long,
        val conmentNum: Long,
        val createTime: Any,
        val id: String,
        val imgList: List<Img>,
        val introduce: Any,
        val latitude: Any,
        val longitude: Any,
        val maxPrice: Double,
        val minPrice: Double,
        val mobileNo: String,
        val name: String,
        val regionalName: Any,
        val sort: Any,
        val type: Any,
        val typeName: String,
        val updateTime: Any,
        val virtualDelete: Any
)
