package com.lansanix.destination.ui.destination

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lansanix.destination.R
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.ui.fragment.BaseFragment
import com.lansanix.destination.ui.view.RecyclerViewInViewPager2

/**
 * pageType picks the companion list that backs the adapter. The default -1 matches no branch and
 * gives an empty list.
 */
class ListFragment(private val pageType: Int = -1) : BaseFragment() {

    companion object {
        /**
         * These lists live in the companion object, so every fragment of one page type hands the
         * same list instance to its adapter.
         */
        val testGeneralDataSet = mutableListOf<ListEntity>(
            ListEntity(1),
            ListEntity(5),
            ListEntity(2),
            ListEntity(2),
            ListEntity(2),
            ListEntity(4, 1001),
            ListEntity(5),
            ListEntity(3),
            ListEntity(3),
            ListEntity(3),
            ListEntity(4, 1002),
            ListEntity(5),
            ListEntity(2),
            ListEntity(2),
            ListEntity(2),
            ListEntity(4, 1003)
        )

        val trafficDataSet = mutableListOf<ListEntity>(
            ListEntity(6),
            ListEntity(6),
            ListEntity(6)
        )
        val foodsDataSet = mutableListOf<ListEntity>(
            ListEntity(7),
            ListEntity(7),
            ListEntity(7)
        )
        /**
         * Rooms use item type 7, the same as foods.
         */
        val roomDataSet = mutableListOf<ListEntity>(
            ListEntity(7),
            ListEntity(7),
            ListEntity(7)
        )
        val productDataSet = mutableListOf<ListEntity>(
            ListEntity(8),
            ListEntity(8),
            ListEntity(8)
        )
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
                // These literals equal GENERAL_PAGE through PRODUCT_PAGE. Keep them in step if
                // those constants change.
                val data = when (pageType) {
                    0 -> testGeneralDataSet
                    1 -> trafficDataSet
                    2 -> foodsDataSet
                    3 -> roomDataSet
                    4 -> productDataSet
                    else -> mutableListOf()
                }
                adapter = ListMultiAdapter(data, pageType)
                // The divider color is read from the RecyclerView's own context.
                addItemDecoration(ListItemDecoration(R.color.color_f2f3f5.toResColor(it.context)))
            }
        }
    }

}
