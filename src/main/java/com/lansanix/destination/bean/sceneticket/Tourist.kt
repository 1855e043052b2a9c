/*
 * Immutable record pairing a visitor's ID document and name with scenicId and icrowdkindPriceId.
 */
package com.lansanix.destination.bean.sceneticket

data class Tourist(
    val icrowdkindPriceId: Long,
    val idNumber: String,
    val idType: Int,
    val scenicId: Long,
    val tourName: String
)
