/*
 * Single-field wrapper, carried by RaiderBean as its data, holding one Strategy.
 */
package com.lansanix.destination.bean.raider

data class DataRaiders(
    val strategy: Strategy
)
