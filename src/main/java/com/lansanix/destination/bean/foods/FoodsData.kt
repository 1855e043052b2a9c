/*
 * Bundles a restaurant with its food list; collectInfo alone is mutable and nullable.
 */
package com.lansanix.destination.bean.foods

import com.lansanix.destination.bean.traffic.CollectInfoItem

data class FoodsData(
    var collectInfo: MutableList<CollectInfoItem>?,
    val delifoodlist: List<Delifoodlist>,
    val restaurant: Restaurant
)
