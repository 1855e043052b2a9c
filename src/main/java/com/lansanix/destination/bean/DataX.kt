/*
 * Flat record for one scenic entry; only the id (Long) and listing price (Double) are numeric,
 * every other field is a String.
 */
package com.lansanix.destination.bean

data class DataX(
    val ISCENICID: Long,
    val LISTINGPRICE: Double,
    val LONGITUDE: String,
    val SZADDRESS: String,
    val SZGRADE: String,
    val SZLASTTIME: String,
    val SZSCENICNAME: String,     //景区名称
    val SZTICKETTYPENAME: String,
    val UPADDER: String,
    val UPFILENAME: String,
    val STRGRADE: String
)
