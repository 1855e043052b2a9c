/*
 * Wraps one travel card item with status, booking description and region.
 */
package com.lansanix.destination.bean.travelcardpro

data class Data(
    val data: TravelCardProItem,
    val status: String,
    val strbookdescription: String?,
    val strregion: String
)
