/*
 * Holds one order record as read-only properties, with three Double amount fields, five untyped
 * Any fields and the rest as strings; as a data class it compares by value and offers copy for
 * changed variants.
 */
package com.lansanix.destination.bean.order

/**
 * Each of the 35 constructor parameters must be passed, since none has a default, and none accepts
 * null; the Any fields still reject null.
 */
data class OrderInfo(
    val amnt: Double,
    val bankdata: String,
    val banktime: String,
    val bespeakEndTime: String,
    val bespeakStartTime: String,
    val cOrid: String,
    val cPrice: Double,
    val cUsid: String,
    val checkNum: String,
    val commision: Any,
    val crowdkindPriceId: String,
    val dtenddate: String,
    val dtstartdate: String,
    val endtime: Any,
    val iticketTypeId: String,
    val mOrid: String,
    val note: String,
    val numb: String,
    val oldAmont: Any,
    val oldCommision: Any,
    val oldNumb: String,
    val orda: String,
    val orderStatus: String,
    val orhm: String,
    val ornm: String,
    val orph: String,
    val orti: String,
    val pmcd: String,
    val price: Double,
    val sOrid: String,
    val scenicId: String,
    val starttime: Any,
    val stdt: String,
    val strddzt: String,
    val usid: String
)
