/*
 * Groups four optional lists; any may be null, which differs from empty.
 */
package com.lansanix.destination.bean.recommend

data class Data(
    val deliFood: List<DeliFood>?,
    val hotel: List<Hotel>?,
    val scenic: List<Scenic>?,
    val specialty: List<Specialty>?
)
