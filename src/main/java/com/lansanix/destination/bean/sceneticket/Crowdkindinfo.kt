/*
 * Immutable record with a Long id, a Double minprice and three String fields.
 */
package com.lansanix.destination.bean.sceneticket

data class Crowdkindinfo(
    val icrowdkindid: Long,
    val minprice: Double,
    val szcrowdkindname: String,
    val sztickettypecode: String,
    val sztickettypename: String
)
