/*
 * Shows a paged list of TravelCardProBean items in a RecyclerView with pull-to-refresh and
 * load-more. The page counter is the shared state: onResume and pull-to-refresh reset it to 1,
 * load-more increments it, and each path then calls refresh. refresh requests that page with a
 * pageSize of 15. Responses for page 1 replace the adapter data and also update the swipe layout
 * through ObserverView, while later pages are appended.
 */
package com.lansanix.destination.ui.scene

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lansanix.destination.R
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.TravelCardProBean
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.ui.fragment.BaseFragment
import java.lang.ref.WeakReference

/**
 * 旅游年卡专区
 */
class TravelCardProFragment : BaseFragment() {

    private var pageSize = 15
    private var page = 1
    private lateinit var mAdapter: TravelCardProListAdapter

    override fun initView(savedInstanceState: Bundle) {
        mAdapter = TravelCardProListAdapter().apply {
            // page is advanced before refresh so the request asks for the next page; a failed
            // request undoes this step inside refresh.
            loadMoreModule.setOnLoadMoreListener {
                page++
                refresh()
            }
        }
        with(requireView()) {
            findViewById<RecyclerView>(R.id.recyclerView).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = mAdapter
                addItemDecoration(
                    SceneListItemDecoration(
                        R.color.color_f2f3f5.toResColor(context),
                    ),
                )
            }
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
                page = 1
                refresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume restarts from page 1, so coming back to the fragment reloads the first page
        // and replaces what was shown.
        page = 1
        refresh()
    }

    private fun refresh() {
        services.getTravelCardProList(page, pageSize).observe(this) {
            if (page == 1) {
                ObserverView(
                    arrayOf(
                        WeakReference(
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout),
                        ),
                    ),
                ).handleViewState(it)
            }
            if (it is TravelCardProBean) {
                if (page != 1) {
                    mAdapter.addData(it.data.data)
                } else {
                    mAdapter.setNewInstance(it.data.data.toMutableList())
                }
                // A short page ends paging: with a pageSize of 15, a response of 9 items calls
                // loadMoreEnd, while 15 items leave further loading possible.
                if (it.data.data == null || it.data.data.isEmpty() || it.data.data.size < pageSize) {
                    mAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    // loadMoreComplete is called only while a load-more is in progress; a page-1
                    // load started by refresh or resume has nothing to complete.
                    if (mAdapter.loadMoreModule.isLoading) {
                        mAdapter.loadMoreModule.loadMoreComplete()
                    }
                }
            } else if (it == LoadState.ERROR && page != 1 && mAdapter.loadMoreModule.isLoading) {
                // A failed later page rolls back so the next load-more retries it.
                page--
                mAdapter.loadMoreModule.loadMoreFail()
            }
        }
    }

    override fun layoutRes(): Int {
        return R.layout.tab_recyclerview_swiperefresh
    }

}
