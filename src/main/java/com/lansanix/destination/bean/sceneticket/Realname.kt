/*
 * Immutable record of one traveler's real-name details; isChild and telNumber are typed Any, so
 * they accept values of any type.
 */
package com.lansanix.destination.bean.sceneticket

data class Realname(
    val icrowdkindPriceId: String,
    val id: String,
    val idNumber: String,
    val idType: String,
    val isChild: Any,
    val orid: String,
    val priceCode: String,
    val scenicCode: String,
    val scenicId: String,
    val telNumber: Any,
    val tourName: String
)
