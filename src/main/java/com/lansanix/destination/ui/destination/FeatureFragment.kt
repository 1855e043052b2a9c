/*
 * Shows a vertical list with the multi-image row layout, animated items and a load-more footer
 * that finishes after a fixed delay.
 */
package com.lansanix.destination.ui.destination

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager

import com.lansanix.destination.R
import com.lansanix.destination.ui.destination.city.CityItemDecoration
import com.lansanix.destination.ui.destination.city.SingleItemListAdapter
import com.lansanix.destination.ui.fragment.BaseFragment
import kotlinx.android.synthetic.main.recyclerview.*

class FeatureFragment : BaseFragment() {

    override fun layoutRes(): Int {
        return R.layout.recyclerview
    }

    override fun initView(savedInstanceState: Bundle) {
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = SingleItemListAdapter(R.layout.item_multi_img_layout).apply {
                animationEnable = true
                loadMoreModule.setOnLoadMoreListener {
                    // The delayed post on the main looper keeps the footer in its loading state
                    // for 3000 ms, then marks the load finished on the UI thread.
                    Handler(Looper.getMainLooper()).postDelayed({
                        loadMoreModule.loadMoreComplete()
                    }, 3000)
                }
                loadMoreModule.isAutoLoadMore = true
                // With this set to false, reaching the end of a list shorter than the screen does
                // not start loading.
                loadMoreModule.isEnableLoadMoreIfNotFullPage = false
            }
            addItemDecoration(CityItemDecoration(context))
        }
    }

}
