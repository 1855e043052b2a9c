/*
 * Holds one immutable record whose twelve properties are all non-null.
 */
package com.lansanix.destination.bean.order

/**
 * The generated equals and hashCode compare all twelve properties.
 */
data class RealNamesItem(
    val cname: String,
    val flag: String,
    val icrowdkindPriceId: Any,
    val icrowdkindid: String,
    val idcard: String,
    val iscenicid: String,
    val ischild: String,
    val itickettypeid: String,
    val mbnumber: Any,
    val orid: String,
    val seq: String,
    val zjtp: String
)
