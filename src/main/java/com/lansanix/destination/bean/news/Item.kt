/*
 * Models one news entry as string fields plus a mutable layout code, which it reports as itemType
 * through the adapter library's MultiItemEntity.
 */
package com.lansanix.destination.bean.news

import com.chad.library.adapter.base.entity.MultiItemEntity

data class Item(
    val amdesc: String,
    val amid: String,
    val amnote: String,
    val amtopicf: String,
    val amtopics: String,
    val browseNum: String,
    val byisuse: String,
    val cmentopic: String,
    val cmid: String,
    val cmzhtopic: String,
    val collectNum: String,
    val commentsNum: String,
    val dtmakedate: String
):MultiItemEntity {

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode and copy, and a copy
     * starts again at 1.
     */
    var itemViewType: Int=1//1 标题在左  图片在右 2 标题图片在左 3 标题图片在上

    /**
     * Read on every access, so changing itemViewType later changes the reported type.
     */
    override val itemType: Int
        get() = itemViewType

    /**
     * The default value 1 has no named constant here.
     */
    companion object {
        const val ONE_IMG_LEFT_ITEM = 2
        const val TOP_IMG_ITEM = 3
    }
}
