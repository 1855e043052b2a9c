package com.lansanix.destination.bean.travelcardpro

/**
 * Body of an order reply; only mont is numeric and isSync is a flag, while the rest are strings.
 */
data class TravelCardProOrderResponseBody(
    val casher: String,
    val isSync: Boolean,
    val mont: Double,
    val msg: String,
    val state: String,
    val zforid: String
)
