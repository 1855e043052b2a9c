/*
 * Shows a paged list of scene tickets inside a pull-to-refresh RecyclerView. Pulling to refresh
 * and each onResume reset the page to 1, and scrolling to the end raises it by one. Both paths go
 * through refresh(), which observes the network view model. On a data result, page 1 replaces the
 * list and later pages append to it. A short page ends load-more, and a failed later page rolls
 * the page counter back.
 */
package com.lansanix.destination.ui.scene

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.SceneItem
import com.lansanix.destination.bean.ScenesBean
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.ui.fragment.BaseFragment
import com.lansanix.destination.ui.view.RecyclerViewInViewPager2
import java.lang.ref.WeakReference

class SceneListFragment:BaseFragment()  {
    override fun layoutRes(): Int {
        return  R.layout.tab_recyclerview_swiperefresh;
    }

    private var pageSize = 15
    /**
     * The page counter is 1-based. Page 1 means replace the list, and any higher page means
     * append.
     */
    private var page = 1

    private lateinit var sceneListAdapter: SceneListAdapter

    private lateinit var scenesDataSet:MutableList<SceneItem>

    override fun initView(savedInstanceState: Bundle) {

        sceneListAdapter = SceneListAdapter().apply {
            // The counter is raised before refresh() so that the request asks for the next page.
            loadMoreModule.setOnLoadMoreListener {
                page++
                refresh()
            }
        }

        requireView().findViewById<RecyclerViewInViewPager2>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(context)
            adapter  = sceneListAdapter
            // Row dividers are drawn in the color_f2f3f5 resource color.
            addItemDecoration( SceneListItemDecoration(R.color.color_f2f3f5.toResColor(context)))
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).run {
            setOnRefreshListener {
                page = 1
                refresh()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // The first page is reloaded on every resume, so returning to this tab always shows fresh
        // data from the top.
        page = 1
        refresh()
    }

    private fun refresh(){
        AppContext.getNetowrkViewModel()
            .getSceneTicketList(page = page,pageSize = pageSize)
            .observe(this) {
                    // Only first-page loads drive the swipe-refresh indicator. Load-more has its
                    // own footer state.
                    if (page == 1) ObserverView(arrayOf(
                        WeakReference(
                            requireView().findViewById<SwipeRefreshLayout>(
                                R.id.swipeRefreshLayout
                            )
                        ))
                    ).handleViewState(it)

                    when (it) {
                        LoadState.COMPLETED,LoadState.ERROR -> {
                            // A failed load-more undoes its increment, so the next load-more asks
                            // for the same page again. For example, if page 3 fails, the counter
                            // goes back to 2, and the retry raises it to 3 again.
                            if (it == LoadState.ERROR && page > 1) page--
                            if (sceneListAdapter.loadMoreModule.isLoading) {
                                sceneListAdapter.loadMoreModule.loadMoreComplete()
                            }
                        }
                        is ScenesBean -> {
                            // scenesDataSet is lateinit and is only assigned in the page-1 branch.
                            // A later page can append only because onResume always loads page 1
                            // first.
                            if (page != 1){
                                scenesDataSet.addAll(it.data.ticketList.items)
                                sceneListAdapter.addData(it.data.ticketList.items)
                            }else{
                                scenesDataSet = it.data.ticketList.items.toMutableList()
                                // The adapter gets its own copy, so scenesDataSet and the
                                // adapter's list are separate lists that both receive each
                                // appended page.
                                sceneListAdapter.setNewInstance(mutableListOf<SceneItem>().apply { addAll(scenesDataSet) })
                            }
                            // A page shorter than pageSize is taken as the last one. With pageSize
                            // 15, a response of 9 items ends load-more.
                            if (it.data.ticketList.items.isNullOrEmpty() || it.data.ticketList.items.size < pageSize){
                                sceneListAdapter.loadMoreModule.loadMoreEnd()
                            }

                        }
                    }
                }
    }
}
