/*
 * Pairs a label name with its string value in an immutable data class.
 */
package com.lansanix.destination.bean.room

data class Facility(
        val labelname: String,
        val value: String
)
