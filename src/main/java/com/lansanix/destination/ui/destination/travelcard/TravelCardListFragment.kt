/*
 * Lists travel cards in a RecyclerView inside a pull-to-refresh layout. initView builds the
 * adapter and sets up the list. refresh runs on every onResume and on each pull. It observes
 * services.getTourCardListByUserId and turns each emitted value into either the spinner state or
 * new adapter data.
 */
package com.lansanix.destination.ui.destination.travelcard

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lansanix.destination.R
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.bean.TravelCardListBean
import com.lansanix.destination.ui.fragment.BaseFragment

class TravelCardListFragment : BaseFragment() {

    private lateinit var travelCardAdapter: TravelCardAdapter

    /**
     * travelCardAdapter is lateinit and is only assigned here, so refresh depends on this having
     * run first.
     */
    override fun initView(savedInstanceState: Bundle) {
        travelCardAdapter = TravelCardAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = travelCardAdapter
            addItemDecoration(TravelCardItemDecoration(context))
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            setOnRefreshListener { refresh() }
        }
    }

    /**
     * Each call adds another observer, owned by this fragment, to the returned LiveData. The
     * stream emits LoadState markers as well as the loaded bean, so the when checks both values
     * and types.
     */
    private fun refresh() {
        services.getTourCardListByUserId().observe(this, Observer {
            when (it) {
                LoadState.START -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
                }
                // Both failure and completion stop the spinner, so it ends whether or not data
                // arrived.
                LoadState.ERROR, LoadState.COMPLETED -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                }
                is TravelCardListBean -> {
                    // The whole list is replaced with a mutable copy of the response data rather
                    // than appended to.
                    travelCardAdapter.setNewInstance(it.data.toMutableList())
                }
            }
        })
    }

    /**
     * Refreshing here reloads the list each time the fragment comes back to the foreground, not
     * only on first display.
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun layoutRes(): Int {
        return R.layout.tab_recyclerview_swiperefresh
    }
}
