/*
 * One price entry: string ids and notes, listing and actual sale prices as Double, plus
 * ComposePrice items.
 */
package com.lansanix.destination.bean.sceneticket

data class Price(
    val icrowdkindid: String,
    val icrowdkindpriceid: String,
    val inote3: String,
    val isrealname: String,
    val listingprice: Double,
    val mactualsaleprice: Double,
    val szcrowdkindname: String,
    val szmemo: String,
    val composePriceList: List<ComposePrice>
)
