/*
 * Holds one food item of a restaurant, linked by restaurantId, with its sale price, images and
 * timestamps.
 */
package com.lansanix.destination.bean.foods

data class Delifoodlist(
    val createTime: Long,
    val foodName: String,
    val id: String,
    val imgList: List<Img>,
    val introduce: String,
    val restaurantId: String,
    val salePrice: Double,
    val sort: Any,
    val status: Int,
    val updateTime: Long,
    val virtualDelete: Any
)
