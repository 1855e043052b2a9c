/*
 * Abstract fragment that shows a paged list with several item layouts inside its own view. It
 * mirrors the activity version. initView registers the subclass's type-to-layout map on a new
 * adapter, hands binding to bindAdapterView, and routes both pull-to-refresh and reaching the
 * bottom into refresh(), with pageIndex naming the page wanted. onResume and each pull clear the
 * list and restart paging. Unlike the activity, a restart requested while the load-more module is
 * already loading is skipped, so only one request runs at a time.
 */
package com.lansanix.destination.base

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.ui.fragment.BaseFragment
import com.lansanix.destination.ui.view.RecyclerViewInViewPager2
import com.lansanix.destination.utils.LogUtils

abstract class MultiListFragment<T : MultiItemEntity> : BaseFragment() {
    internal var pageIndex = 1
    internal val pageSize = 10
    private var iregionalid:String = AppContext.iregionalid
    override fun layoutRes(): Int  = R.layout.tab_recyclerview_swiperefresh
    lateinit var adapter: BaseMultiItemQuickAdapter<T, BaseViewHolder>
    /**
     * requireView throws if the fragment has no view yet, so this must run after the view is
     * created.
     */
    override fun initView(savedInstanceState: Bundle) {
        // This is assigned first because the adapter's init block below reads it.
        itemViews = initItemView()
        adapter =
            object : BaseMultiItemQuickAdapter<T, BaseViewHolder>(), LoadMoreModule {
                init {
                    for ((k, v) in itemViews) {
                        LogUtils.logD("map:${k} \t ${v}")
                        addItemType(k, v)
                    }
                }

                override fun convert(holder: BaseViewHolder, item: T) {
                    bindAdapterView(holder,item)
                }
            }
        adapter.let {
            it.loadMoreModule.isEnableLoadMore = canLoadMore()
            LogUtils.logD("canLoadMore:${canLoadMore()}")
            if (canLoadMore()) {
                it.animationEnable = true
                it.loadMoreModule.isAutoLoadMore = true
                it.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
                it.loadMoreModule.setOnLoadMoreListener {
                    // Each bottom load moves to the next page; for example, pageIndex goes from 1
                    // to 2 before refresh() asks for page 2.
                    pageIndex++
                    refresh()
                }
            }
        }

        val recyclerView= requireView().findViewById<RecyclerViewInViewPager2>(R.id.recyclerView)

        recyclerView.let {
            it.layoutManager= layoutManager()
            it.adapter = adapter
            itemDecoration()?.let {item->
                recyclerView.addItemDecoration(item)
            }
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).let {
            it.setOnRefreshListener {
                internalLoadRefresh()
            }
        }

    }

    /**
     * This is internal, so other code in the module can force a reload from the first page as well
     * as onResume and pull-to-refresh.
     */
    internal fun internalLoadRefresh() {
        adapter.apply {
            data.clear()
            notifyDataSetChanged()
            removeEmptyView()
            if (this.loadMoreModule.isEnableLoadMore) {

                LogUtils.logD("isLoading:${this.loadMoreModule.isLoading}")


                // If a load is already under way, the cleared list waits for that load, and
                // pageIndex is left as it is. This keeps a second request from starting.
                if (!this.loadMoreModule.isLoading){
                    // With 0 here, the listener's increment makes the first page fetched page 1.
                    pageIndex = 0
                    this.loadMoreModule.loadMoreToLoading()
                }

            } else {
                // Paging is off, so there is no listener to step pageIndex, and page 1 is
                // requested straight away.
                pageIndex = 1
                refresh()
            }
        }
    }

    /**
     * A failed load ends the load-more spinner so it can be retried; a failed later page is
     * asked again, as the load-more listener steps pageIndex on before each load.
     */
    internal fun loadMoreFailed() {
        if (adapter.loadMoreModule.isLoading) {
            if (pageIndex > 1) pageIndex--
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each time the fragment resumes, it empties the list and loads it again from the start.
        internalLoadRefresh()
    }
    /**
     * 默认列表布局
     */
    open fun layoutManager():RecyclerView.LayoutManager{
        return LinearLayoutManager(context)
    }

    open fun itemDecoration(): RecyclerView.ItemDecoration?{
        return  null
    }


    /**
     * This maps item type to layout resource, as returned by initItemView.
     */
    private lateinit var  itemViews:Map<Int,Int>

    //每个布局填充 均定义一个 type 在 itemViews 中 可由子类设定获取到


    /**
     *布局处理
     */
    abstract fun  bindAdapterView(holder: BaseViewHolder, item:T)


    /**
     *key：为每种view的type
     * value：为每种view的id
     */
    abstract fun initItemView(): Map<Int, Int>


    /**
     * 是否分页
     */
    open fun canLoadMore(): Boolean = true

    /**
     * 点击刷新 和 触底加载
     */
    abstract fun refresh()

}
