/*
 * Holds one immutable record of eighteen values, all used by the generated equals, hashCode,
 * toString and copy.
 */
package com.lansanix.destination.bean.order

/**
 * Thirteen fields are typed Any, so callers must check or cast them.
 */
data class OrzjItem(
    val isa: Any,
    val isb: Any,
    val isc: Any,
    val isd: Any,
    val ise: Any,
    val isf: Any,
    val isvalue: Any,
    val note: Any,
    val pmcd: String,
    val pmky: String,
    val pmva: String,
    val pmvb: Any,
    val pmvc: Any,
    val pmvd: Any,
    val pmve: Any,
    val pmvf: Any,
    val spmcd: String,
    val systp: String
)
