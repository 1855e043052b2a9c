/*
 * Immutable price record with two Double amounts and string ids; zpdno is typed Any, so its
 * contents are unchecked.
 */
package com.lansanix.destination.bean.sceneticket

data class ComposePrice(
    val icrowdkindpriceid: String,
    val jsprice: Double,
    val flag: String,
    val szscenicname: String,
    val zpdno: Any,
    val iticketcomposepriceid: String,
    val mactualsaleprice: Double,
    val sztickettypename: String,
    val itickettypeid: String,
    val numb: String
)
