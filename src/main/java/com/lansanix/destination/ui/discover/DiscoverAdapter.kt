/*
 * Feeds a multi-type discover list that starts with eight fixed rows: one banner, two group rows,
 * one favourite row and four hot rows. The init block maps each row type to its layout and turns
 * on paging at the end of the list. convert then fills only the banner and favourite rows each
 * time a view holder is bound, building a fresh child adapter on every bind.
 */
package com.lansanix.destination.ui.discover

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.ui.scene.BannerAdapter

class DiscoverAdapter : BaseMultiItemQuickAdapter<DiscoverItemEntity, BaseViewHolder>(
    arrayListOf(
        DiscoverItemEntity(DiscoverItemEntity.BANNER),
        DiscoverItemEntity(DiscoverItemEntity.GROUP),
        DiscoverItemEntity(DiscoverItemEntity.FAVOURITE),
        DiscoverItemEntity(DiscoverItemEntity.GROUP),
        DiscoverItemEntity(DiscoverItemEntity.HOT),
        DiscoverItemEntity(DiscoverItemEntity.HOT),
        DiscoverItemEntity(DiscoverItemEntity.HOT),
        DiscoverItemEntity(DiscoverItemEntity.HOT),
    )
), LoadMoreModule {
    init {
        addItemType(DiscoverItemEntity.BANNER, R.layout.wrap_view_pager)
        addItemType(DiscoverItemEntity.FAVOURITE, R.layout.recyclerview)
        addItemType(
            DiscoverItemEntity.HOT,
            R.layout.item_scene_favorite_layout
        )
        addItemType(DiscoverItemEntity.GROUP, R.layout.item_group_layout)
        animationEnable = true

        // Load-more fires only once the rows fill the screen; with fewer rows, reaching the end
        // never triggers it.
        loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        loadMoreModule.isEnableLoadMore = true
        loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Nothing is fetched or appended here: after 3000 ms the footer is just marked
                // complete, so no further rows ever arrive.
                Handler(Looper.getMainLooper()).postDelayed({
                    loadMoreModule.loadMoreComplete()
                }, 3000)

            }
        })
    }

    override fun convert(helper: BaseViewHolder, item: DiscoverItemEntity) {
        // HOT and GROUP bind nothing here; their layouts show as inflated.
        when (helper.itemViewType) {
            DiscoverItemEntity.BANNER -> {
                val viewPager: ViewPager2 = helper.getView(com.lansanix.yilvbao.app.R.id.viewPager)
                val mAdapter = BannerAdapter()
                // The banner gets four pages built from the strings "1" to "4", and they are
                // rebuilt on every bind.
                mAdapter.setNewInstance(mutableListOf<String>().apply {
                    for (i in 1..4) {
                        add("$i")
                    }
                })
                viewPager.adapter = mAdapter
            }
            DiscoverItemEntity.FAVOURITE -> {
                bindFineLine(helper, item)
            }
        }
    }

    private fun bindFineLine(helper: BaseViewHolder, item: DiscoverItemEntity) {
        val recyclerView: RecyclerView = helper.getView(com.lansanix.yilvbao.app.R.id.recyclerView)
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        val fineLineAdapter = FineLineAdapter()
        recyclerView.adapter = fineLineAdapter
        // A recycled holder keeps its decorations, so this check stops each rebind from stacking
        // another FineItemDecoration on the same list.
        if (recyclerView.itemDecorationCount < 1)
            recyclerView.addItemDecoration(FineItemDecoration())
    }
}
