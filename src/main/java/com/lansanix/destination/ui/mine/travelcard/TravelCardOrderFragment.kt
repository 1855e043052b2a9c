/*
 * Shows the user's travel-card orders in a list with pull-to-refresh and a load-more footer. Every
 * refresh creates a NetworkViewModel, requests the order list and observes the result on this
 * fragment. The result drops orders with openingStatus 1, then replaces the adapter data when page
 * is 1 or appends it otherwise. onResume empties the list and reloads each time the fragment
 * becomes visible.
 */
package com.lansanix.destination.ui.mine.travelcard

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lansanix.destination.R
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.TravelCardOrderBean
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.ui.fragment.BaseFragment
import com.lansanix.destination.ui.view.RecyclerViewInViewPager2
import com.lansanix.destination.viewmodel.NetworkViewModel
import java.lang.ref.WeakReference

/**
 * 旅游卡订单列表
 */
class TravelCardOrderFragment : BaseFragment() {

    /**
     * Every path in this class sets page to 1 before calling refresh, and refresh only compares it
     * with 1.
     */
    private var page = 1
    private var pageSize = 15

    private lateinit var mAdapter: TravelCardOrderAdapter

    override fun layoutRes() = R.layout.tab_recyclerview_swiperefresh

    override fun initView(savedInstanceState: Bundle) {
        mAdapter = TravelCardOrderAdapter().apply {
            // The load-more callback also resets page to 1 and reloads, the same as
            // pull-to-refresh.
            loadMoreModule.setOnLoadMoreListener {
                page = 1
                refresh()
            }
        }
        requireView().findViewById<RecyclerViewInViewPager2>(R.id.recyclerView)
            .apply {
                layoutManager = LinearLayoutManager(context)
                adapter = mAdapter
                // The divider colour is resolved against the RecyclerView's context.
                addItemDecoration(
                    TravelCardOrderItemDecoration(
                        toResColor(
                            R.color.color_939599,
                            context
                        )
                    )
                )
            }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener {
                page = 1
                refresh()
            }
    }

    override fun onResume() {
        super.onResume()
        page = 1
        //刷新需要清空adapter
        mAdapter.data.clear()
        // Notifying right away shows an empty list until the new response arrives.
        mAdapter.notifyDataSetChanged()
        refresh()
    }

    private fun refresh() {
        // activity!! throws if the fragment is not attached to an activity when refresh runs.
        activity!!.application.run {
            ViewModelProvider.AndroidViewModelFactory.getInstance(this)
                .create(NetworkViewModel::class.java)
                .getTravelCardOrderList()
        }.observe(this, Observer {
            // Only page-1 loads drive the swipe-refresh indicator through ObserverView.
            if (page == 1) {
                ObserverView(arrayOf(WeakReference(requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)))).handleViewState(
                    it
                )
            }
            if (it is TravelCardOrderBean) {
                // For example, items with openingStatus 1, 3 and 4 leave two rows, the ones with 3
                // and 4.
                val list = it.data.items.filter { item ->
                    item.openingStatus != 1
                }.toMutableList()
                // If every item is filtered out, the adapter keeps whatever it already holds,
                // which is empty right after onResume.
                if (list.isNotEmpty()) {
                    if (page != 1) {
                        mAdapter.addData(list)
                    } else {
                        mAdapter.setNewInstance(list)
                    }
                    if (mAdapter.loadMoreModule.isLoading) {
                        mAdapter.loadMoreModule.loadMoreComplete()
                    }
                }
                // loadMoreEnd runs after every TravelCardOrderBean, including an empty one, so the
                // footer shows its end state once any response arrives.
                mAdapter.loadMoreModule.loadMoreEnd()
            }
        })
    }
}
