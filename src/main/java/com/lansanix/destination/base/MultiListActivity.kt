/*
 * Abstract activity that shows a paged list with several item layouts, using the RecyclerView and
 * SwipeRefreshLayout in its layout. initView builds the adapter from the subclass's type-to-layout
 * map, sends binding to bindAdapterView, and wires load-more and pull-to-refresh. Both of those
 * end in refresh(), which subclasses implement, with pageIndex already set for the page wanted.
 * Every onResume and every pull clears the list and starts again from the first page. When paging
 * is on, that first load goes through the load-more module, so the spinner and pageIndex stay in
 * step.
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
import com.lansanix.destination.R
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.utils.LogUtils

/**
 * 多种 item 布局列表
 */
abstract class MultiListActivity<T : MultiItemEntity> : BaseActivity() {
    /**
     * This is the page refresh() should fetch. It stays 1 when paging is off and is stepped by the
     * load-more listener when paging is on.
     */
    internal var pageIndex = 1
    internal val pageSize = 10
    override fun layoutRes(): Int? = R.layout.title_recycleview
    lateinit var adapter: BaseMultiItemQuickAdapter<T, BaseViewHolder>
    override fun initView(savedInstanceState: Bundle?) {
        // This must run before the adapter is built, because the adapter's init block reads
        // itemViews and a lateinit read before assignment throws.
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
                // With this false, a first page too short to fill the screen does not set off
                // another load by itself.
                it.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
                it.loadMoreModule.setOnLoadMoreListener {
                    // For example, once page 2 has loaded, reaching the bottom makes pageIndex 3
                    // and then calls refresh().
                    pageIndex++
                    refresh()
                }
            }
        }

       val recyclerView= findViewById<RecyclerView>(R.id.recyclerView)

        recyclerView.let {
            it.layoutManager= layoutManager()
            it.adapter = adapter
            itemDecoration()?.let {item->
                recyclerView.addItemDecoration(item)
            }
        }

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).let {
            it.setOnRefreshListener {
                internalLoadRefresh()
            }
        }

    }


    override fun onResume() {
        super.onResume()
        // Coming back to the foreground drops the shown rows and reloads from the start.
        internalLoadRefresh()
    }

    /**
     * This clears the rows and the empty view first, so a new first page never mixes with old
     * ones.
     */
    private fun internalLoadRefresh() {
        adapter.apply {
            data.clear()
            notifyDataSetChanged()
            removeEmptyView()
            if (this.loadMoreModule.isEnableLoadMore) {
                // The page is set to 0 so that the load-more listener's increment makes the first
                // request page 1, while the spinner shows during that load.
                pageIndex = 0
                this.loadMoreModule.loadMoreToLoading()
            } else {
                // Without paging, nothing steps pageIndex, so the page is set to 1 and refresh()
                // is called directly.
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

    /**
     * 默认列表布局
     */
    open fun layoutManager():RecyclerView.LayoutManager{
        return LinearLayoutManager(this)
    }

    /**
     * Returning null means no decoration is added.
     */
    open fun itemDecoration():RecyclerView.ItemDecoration?{
        return  null
    }


    /**
     * This maps each item type to its layout resource. It is filled once in initView before the
     * adapter registers the types.
     */
    private lateinit var  itemViews:Map<Int,Int>

    //每个布局填充 均定义一个 type 在 itemViews 中 可由子类设定获取到


    /**
     *布局处理
     */
    abstract fun  bindAdapterView(holder: BaseViewHolder,item:T)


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
