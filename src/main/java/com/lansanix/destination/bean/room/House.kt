/*
 * Holds one room record as an immutable data class that carries its hotelId as a plain string.
 */
package com.lansanix.destination.bean.room

/**
 * createTime, sort, updateTime and virtualDelete are typed Any, unlike status and salePrice.
 */
data class House(
    val bedType: String,
    val createTime: Any,
    val facilities: String,
    val hotelId: String,
    val id: String,
    val imgList: List<Img>,
    val introduce: String,
    val name: String,
    val salePrice: Double,
    val sort: Any,
    val status: Int,
    val updateTime: Any,
    val virtualDelete: Any
)
