/*
 * Holds one recommended entry for a multi-type list. The list adapter reads itemType, which
 * returns the mutable itemViewType, so callers set that to a companion constant.
 */
package com.lansanix.destination.bean.recommend

import com.chad.library.adapter.base.entity.MultiItemEntity

data class RecommendItem(
    val id: String,
    val name: String,
    val gradename: String? = null,
    val imgList: List<Img>? = null
) : MultiItemEntity {

    /**
     * Defaults to 0, which equals FOODS.
     */
    var itemViewType: Int = 0

    override val itemType: Int
        get() = itemViewType

    companion object {
        const val FOODS = 0
        const val SCENE = 1
        const val PRODUCT = 2
        const val HOTEL = 3
    }
}
