/*
 * Wraps one travel card item together with its integer own value.
 */
package com.lansanix.destination.bean.travelcard

data class Data(
    val data: TravelCardItem,
    val own: Int
)
