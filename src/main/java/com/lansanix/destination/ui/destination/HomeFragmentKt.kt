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
 * This is a top-level list, so these fragment instances are created once and shared by every
 * HomeFragment. Its order defines the pager pages.
 */
val fragmentArray: ArrayList<MultiListFragment<out MultiItemEntity>> =
    arrayListOf(
        GeneralFragment(),
        TrafficListFragment(),
        FoodsListFragment(),
        HotelListFragment(),
        ProductFragment()
    )
