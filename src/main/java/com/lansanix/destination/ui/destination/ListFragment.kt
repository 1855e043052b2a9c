/*
 * Shows one scrolling list inside a tab. The page-type number given at construction picks one of
 * the fixed sample lists in the companion object. initView then hands that list, together with the
 * same number, to ListMultiAdapter. It also gives the RecyclerView a vertical LinearLayoutManager
 * and a ListItemDecoration in a resolved color. Because the lists live in the companion, every
 * fragment built with the same page type gets the same mutable list instance.
 */
package com.lansanix.destination.ui.destination

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lansanix.destination.R
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.ui.fragment.BaseFragment
import com.lansanix.destination.ui.view.RecyclerViewInViewPager2

/**
 * pageType defaults to -1, which matches none of the page constants, so a fragment built without
 * an argument shows an empty list.
 */
class ListFragment(private val pageType: Int = -1) : BaseFragment() {

    companion object {
        /**
         * Sample rows for the general page: a header, then three groups, each a GROUP_ITEM, three
         * content rows and a MORE_ITEM carrying that group's constant (city, features, cultural).
         */
        val testGeneralDataSet = mutableListOf<ListEntity>(
            ListEntity(ListEntity.HEADER_ITEM),
            ListEntity(ListEntity.GROUP_ITEM),
            ListEntity(ListEntity.ONE_IMG_LEFT_ITEM),
            ListEntity(ListEntity.ONE_IMG_LEFT_ITEM),
            ListEntity(ListEntity.ONE_IMG_LEFT_ITEM),
            ListEntity(ListEntity.MORE_ITEM, ListEntity.GROUP_CITY),
            ListEntity(ListEntity.GROUP_ITEM),
            ListEntity(ListEntity.TOP_IMG_ITEM),
            ListEntity(ListEntity.TOP_IMG_ITEM),
            ListEntity(ListEntity.TOP_IMG_ITEM),
            ListEntity(ListEntity.MORE_ITEM, ListEntity.GROUP_FEATURES),
            ListEntity(ListEntity.GROUP_ITEM),
            ListEntity(ListEntity.ONE_IMG_LEFT_ITEM),
            ListEntity(ListEntity.ONE_IMG_LEFT_ITEM),
            ListEntity(ListEntity.ONE_IMG_LEFT_ITEM),
            ListEntity(ListEntity.MORE_ITEM, ListEntity.GROUP_CULTURAL)
        )

        val trafficDataSet = mutableListOf<ListEntity>(
            ListEntity(ListEntity.TRAFFIC_ITEM),
            ListEntity(ListEntity.TRAFFIC_ITEM),
            ListEntity(ListEntity.TRAFFIC_ITEM)
        )
        val foodsDataSet = mutableListOf<ListEntity>(
            ListEntity(ListEntity.FOODS_ITEM),
            ListEntity(ListEntity.FOODS_ITEM),
            ListEntity(ListEntity.FOODS_ITEM)
        )
        /**
         * Rooms use FOODS_ITEM, the same as foods.
         */
        val roomDataSet = mutableListOf<ListEntity>(
            ListEntity(ListEntity.FOODS_ITEM),
            ListEntity(ListEntity.FOODS_ITEM),
            ListEntity(ListEntity.FOODS_ITEM)
        )
        val productDataSet = mutableListOf<ListEntity>(
            ListEntity(ListEntity.PRODUCT_ITEM),
            ListEntity(ListEntity.PRODUCT_ITEM),
            ListEntity(ListEntity.PRODUCT_ITEM)
        )
        /**
         * Page-type values matched in initView; any other value falls to the empty-list branch.
         */
        const val GENERAL_PAGE = 0
        const val TRAFFIC_PAGE = 1
        const val FOODS_PAGE = 2
        const val ROOM_PAGE = 3
        const val PRODUCT_PAGE = 4
    }

    override fun layoutRes(): Int = R.layout.tab_recyclerview_swiperefresh

    override fun initView(savedInstanceState: Bundle) {
        requireView().findViewById<RecyclerViewInViewPager2>(R.id.recyclerView).let {
            val context = it.context
            it.apply {
                layoutManager = LinearLayoutManager(context)
                val data = when (pageType) {
                    GENERAL_PAGE -> testGeneralDataSet
                    TRAFFIC_PAGE -> trafficDataSet
                    FOODS_PAGE -> foodsDataSet
                    ROOM_PAGE -> roomDataSet
                    PRODUCT_PAGE -> productDataSet
                    else -> mutableListOf()
                }
                // The adapter also receives pageType, so the same number both picks the data and
                // travels with it.
                adapter = ListMultiAdapter(data, pageType)
                addItemDecoration(ListItemDecoration(R.color.color_f2f3f5.toResColor(it.context)))
            }
        }
    }

}
