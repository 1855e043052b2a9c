/*
 * Binds each row of a vertical list to its own horizontally scrolling RecyclerView of
 * recommendation items. Each bind gives the row a fresh RecommendAdapter filled with a mutable
 * copy of that row's list.
 */
package com.lansanix.destination.ui.scene

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.bean.recommend.RecommendItem
import com.lansanix.destination.ui.destination.recommend.RecommendAdapter
import com.lansanix.destination.ui.destination.recommend.RecommendItemDecoration
import com.lansanix.yilvbao.app.R

class RecommendRowAdapter(layoutResId: Int) : BaseQuickAdapter<List<RecommendItem>, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: List<RecommendItem>) {
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        val recommendAdapter = RecommendAdapter()
        recommendAdapter.setNewInstance(item.toMutableList())
        recyclerView.adapter = recommendAdapter
        // convert runs on every rebind of a recycled holder, so this guard stops a second
        // RecommendItemDecoration from stacking onto the same RecyclerView and adding its spacing
        // twice.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(RecommendItemDecoration())
        }
    }

}
