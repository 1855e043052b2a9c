/*
 * Wraps a non-null list of Item values as one immutable value.
 */
package com.lansanix.destination.bean.raider

data class Strategy(
    val items: List<Item>
)
