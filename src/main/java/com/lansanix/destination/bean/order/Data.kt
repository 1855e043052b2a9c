/*
 * Holds the payload of an order reply, such as order and product info, tourists, the status flow
 * and several lists of related order items, with some fields kept as plain strings.
 */
package com.lansanix.destination.bean.order

/**
 * All properties are non-null with no defaults, so every one must be supplied when the object is
 * built.
 */
data class Data(
    val orderFlow : List<OrderFlow>,
    val orderInfo : OrderInfo,
    val orderTicket : String,
    val ordersource : String,
    val productInfo : ProductInfo,
    val tourist : List<Tourist>,
    val yhamnt : Int,
    val torderlist: List<TOrderListItem>,
    val ishaveseat: Boolean,
    val bycategorytype: String,
    val loglist: List<Any>,
    val editfirstDay: String,
    val morder: MOrderItem,
    val ycorderlist: List<Any>,
    val orzjlist: List<OrzjItem>,
    val view: String,
    val ddzt: String,
    val neworid: String,
    val ycorder: List<Any>,
    val isb: String,
    val torder: List<TOrderItem>,
    val yorderlist: List<YOrderListItem>,
    val realnames: List<RealNamesItem>,
    val isd: String,
    val yorder: List<YOrderItem>
)
