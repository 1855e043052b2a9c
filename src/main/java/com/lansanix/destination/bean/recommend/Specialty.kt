/*
 * An immutable value holding one specialty's name, price, counts and images, plus loosely typed
 * Any fields for the store, location, dates and the rest.
 */
package com.lansanix.destination.bean.recommend

/**
 * Equality, hashing and copy cover every property, and none is nullable or defaulted, so each one
 * needs a non-null value.
 */
data class Specialty(
    val address: Any,
    val addressName: String,
    val browseNum: Long,
    val city: Any,
    val collectedNum: Long,
    val commentNum: Long,
    val createDate: Any,
    val creator: Any,
    val describetion: String,
    val detail: Any,
    val icompanyinfoid: Any,
    val id: String,
    val imgList: List<Img>,
    val introduce: Any,
    val iscenicid: Any,
    val list: Any,
    val modifier: Any,
    val modifyDate: Any,
    val province: Any,
    val salePrice: Double,
    val sort: Any,
    val specialtyName: String,
    val status: Any,
    val storeId: Any,
    val storeName: Any,
    val storePhone: Any
)
