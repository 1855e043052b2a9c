@file:JvmName("HomeFragmentKt")

package com.lansanix.destination.ui.destination

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lansanix.destination.base.MultiListFragment
import com.lansanix.destination.ui.destination.foods.FoodsListFragment
import com.lansanix.destination.ui.destination.general.GeneralFragment
import com.lansanix.destination.ui.destination.product.ProductFragment
import com.lansanix.destination.ui.destination.room.HotelListFragment
import com.lansanix.destination.ui.destination.traffic.TrafficListFragment

/**
 * Built anew on each read, so every HomeFragment pager gets fragments of its own. Its order
 * defines the pager pages.
 */
val fragmentArray: ArrayList<MultiListFragment<out MultiItemEntity>> get() =
    arrayListOf(
        GeneralFragment(),
        TrafficListFragment(),
        FoodsListFragment(),
        HotelListFragment(),
        ProductFragment()
    )
