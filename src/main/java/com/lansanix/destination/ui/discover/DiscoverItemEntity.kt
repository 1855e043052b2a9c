/*
 * Holds one row of the discover list. The type passed in becomes itemType, and the fragment sets
 * only the matching payload: title for GROUP rows, bannerBean, favouriteBean or hotItem for the
 * others.
 */
package com.lansanix.destination.ui.discover

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lansanix.destination.bean.banner.BannerBean
import com.lansanix.destination.bean.discover.FavouriteBean
import com.lansanix.destination.bean.discover.Item

class DiscoverItemEntity(private val itemViewType:Int) :MultiItemEntity{

    var title:String? = null

    var bannerBean: BannerBean? = null

    var favouriteBean: FavouriteBean? = null

    var hotItem: Item? = null

    override val itemType: Int get() = itemViewType

    companion object {
        const val FAVOURITE = 0
        const val HOT = 1
        const val GROUP = 2
        const val BANNER = 3
    }

}
