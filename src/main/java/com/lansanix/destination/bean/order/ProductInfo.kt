/*
 * Holds one product record as read-only values: mostly non-null strings, four Double amounts and
 * two fields typed Any.
 */
package com.lansanix.destination.bean.order

/**
 * Equality, hashCode, toString and copy are generated from all 24 properties. For the two Any
 * fields, equality depends on the stored object's own equals.
 */
data class ProductInfo(
    val byisuse: String,
    val enddata: String,
    val icrowdkindpricecode: String,
    val icrowdkindpriceid: String,
    val inote3: String,
    val ipeoplenumrange: String,
    val ipricecategoryid: Any,
    val isequence: String,
    val isnet: String,
    val isscancode: String,
    val isscene: String,
    val itickettypeid: String,
    val jsfz: String,
    val jsprice: Double,
    val listingprice: Double,
    val mactualsaleprice: Double,
    val note3: String,
    val startdata: String,
    val szbusinessname: String,
    val szcrowdkindname: String,
    val szmemo: Any,
    val szscenicname: String,
    val sztickettypename: String,
    val weekendprice: Double
)
