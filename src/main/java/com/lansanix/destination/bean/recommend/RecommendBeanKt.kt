/*
 * Turns a recommend response into grouped list items. createRecommendItem reads the scenic, food,
 * hotel and specialty lists from data in that fixed order. It maps each entry to a RecommendItem
 * tagged with a view type and appends one group per category.
 */
@file:JvmName("RecommendBeanKt")

package com.lansanix.destination.bean.recommend

/**
 * Always returns exactly four inner lists. A null category adds an empty list, so each category
 * keeps its index position.
 */
fun RecommendBean.createRecommendItem(isNearRecommend: Boolean = false): List<List<RecommendItem>> {
    return mutableListOf<List<RecommendItem>>().apply {
        // Create scenic list.
        val scenicList = data.scenic
        if (scenicList != null) {
            add(scenicList.map {
                // When isNearRecommend is true, the third and fourth arguments come from gradename
                // and imglist instead of szinnername and list.
                RecommendItem(
                        it.iscenicid.toString(),
                        it.szscenicname,
                        if (isNearRecommend) it.gradename else it.szinnername,
                        if (isNearRecommend) it.imglist else it.list)
                        .apply {
                            itemViewType = 1
                        }
            })
        } else {
            add(emptyList())
        }

        // Create delicacies list.
        val deliList = data.deliFood
        if (deliList != null) {
            add(deliList.map {
                // Food and hotel items pass null as the third argument, so only scenic items fill
                // it.
                RecommendItem(it.id, it.name, null, it.imgList)
                        .apply {
                            itemViewType = 0
                        }
            })
        } else {
            add(emptyList())
        }

        // Create hotel list.
        val hotelList = data.hotel
        if (hotelList != null) {
            add(hotelList.map {
                RecommendItem(it.id, it.name, null, it.imgList)
                        .apply {
                            itemViewType = 3
                        }
            })
        } else {
            add(emptyList())
        }

        // Create specialty list.
        val specialtyList = data.specialty
        if (specialtyList != null) {
            add(specialtyList.map {
                RecommendItem(it.id, it.specialtyName, null, it.imgList)
                        .apply {
                            // View types follow neither list order nor index: scenic is 1, food is
                            // 0, hotel is 3 and specialty is 2.
                            itemViewType = 2
                        }
            })
        } else {
            add(emptyList())
        }
    }
}
