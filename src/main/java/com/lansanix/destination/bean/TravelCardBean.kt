/*
 * Holds one travel card with a Float price, a Boolean binding flag and an Int id.
 */
package com.lansanix.destination.bean

class TravelCardBean(
    val price: Float,
    val imageurl: String,
    val name: String,
    val isbinding:Boolean,
    val id: Int,
)
