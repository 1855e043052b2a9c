/*
 * Lists the user's travel cards in a swipe-to-refresh RecyclerView and reloads them from
 * NetworkViewModel on every resume, pull-to-refresh and load-more. The page field decides whether
 * a response replaces the adapter's list or is appended to it. After each response, load-more is
 * marked finished.
 */
package com.lansanix.destination.ui.mine.travelcard

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lansanix.destination.R
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.MineTravelCardBean
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.ui.fragment.BaseFragment
import com.lansanix.destination.ui.view.RecyclerViewInViewPager2
import com.lansanix.destination.viewmodel.NetworkViewModel

import java.lang.ref.WeakReference

class MineTravelCardFragment : BaseFragment() {
    /**
     * This is assigned in initView, and onResume uses it, so initView must run before the first
     * resume.
     */
    private lateinit var mAdapter: MineTravelCardAdapter
    /**
     * A value of 1 makes the next response replace the list, and any other value makes it append.
     */
    private var page = 1
    private var pageSize = 15

    override fun layoutRes(): Int {
        return R.layout.tab_recyclerview_swiperefresh
    }

    override fun initView(savedInstanceState: Bundle) {
        mAdapter = MineTravelCardAdapter().apply {
            // The load-more listener resets page to 1, so its result replaces the list rather than
            // extending it.
            loadMoreModule.setOnLoadMoreListener {
                page = 1
                refresh()
            }
        }
        requireView().findViewById<RecyclerViewInViewPager2>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            addItemDecoration(MineTravelCardItemDecoration(R.color.color_939599.toResColor(context)))
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            page = 1
            refresh()
        }
    }

    /**
     * Each resume empties the list at once and then reloads from page 1.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        mAdapter.data.clear()
        mAdapter.notifyDataSetChanged()
        refresh()
    }

    private fun refresh() {
        // The factory's create builds a new NetworkViewModel on every call, so each refresh
        // observes a fresh LiveData tied to this fragment's lifecycle.
        ViewModelProvider.AndroidViewModelFactory.getInstance(activity!!.application)
            .create(NetworkViewModel::class.java).getMineTravelCardList()
            .observe(this) {
                // Every emission, data or not, goes to ObserverView, which holds the swipe layout
                // only through a weak reference.
                ObserverView(arrayOf(WeakReference(requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)))).handleViewState(
                    it
                )
                // Only MineTravelCardBean emissions carry list data, and other states stop after
                // the view-state handling.
                if (it is MineTravelCardBean) {
                    if (page != 1) {
                        mAdapter.addData(it.data)
                    } else {
                        mAdapter.setNewInstance(it.data.toMutableList())
                    }
                    if (mAdapter.loadMoreModule.isLoading) {
                        mAdapter.loadMoreModule.loadMoreComplete()
                    }
                    // loadMoreEnd(false) marks that there are no more pages and keeps the end view
                    // showing, after any load still in progress has been completed.
                    mAdapter.loadMoreModule.loadMoreEnd(false)
                }
            }
    }

}
