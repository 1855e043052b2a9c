/*
 * Lists strings in date-row layouts, defaulting to "1" through "9"; convert binds nothing, so each
 * row shows its layout unchanged.
 */
package com.lansanix.destination.ui.destination.park

import android.os.Handler
import android.os.Looper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R

class MineParkAdapter(list: MutableList<String> = (1..9).map { it.toString() }.toMutableList()) : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.item_mine_park_date_layout, list
), LoadMoreModule {
    init {
        animationEnable = true
        loadMoreModule.apply {
            isEnableLoadMore = true
            // A list shorter than the screen never triggers load-more.
            isEnableLoadMoreIfNotFullPage = false
            setOnLoadMoreListener {
                // Load-more only completes three seconds later on the main thread; no items are
                // added.
                Handler(Looper.getMainLooper()).postDelayed({
                    loadMoreComplete()
                }, 3000L)
            }
        }
    }
    override fun convert(holder: BaseViewHolder, item: String) {

    }
}
