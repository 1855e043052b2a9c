/*
 * Holds a coded response payload; searchName alone is mutable and nullable.
 */
package com.lansanix.destination.bean.raider

data class RaiderEntity(
    val code: Int,
    val data: Data,
    val msg: Any,
    var searchName: String?
)
