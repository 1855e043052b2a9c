/*
 * Groups collected entries into six categories, each held as one CollectItem.
 */
package com.lansanix.destination.bean.collect

data class DataData(
    val hotel: CollectItem,
    val other: CollectItem,
    val restaurant: CollectItem,
    val scenic: CollectItem,
    val specialty: CollectItem,
    val traffic: CollectItem
)
