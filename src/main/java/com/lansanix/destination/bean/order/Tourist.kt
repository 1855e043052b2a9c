/*
 * Holds one immutable record of eleven non-null properties.
 */
package com.lansanix.destination.bean.order

/**
 * The four properties typed Any accept any non-null value.
 */
data class Tourist(
    val icrowdkindPriceId: String,
    val id: String,
    val idNumber: String,
    val idType: String,
    val isChild: Any,
    val orid: String,
    val priceCode: Any,
    val scenicCode: Any,
    val scenicId: String,
    val telNumber: Any,
    val tourName: String
)
