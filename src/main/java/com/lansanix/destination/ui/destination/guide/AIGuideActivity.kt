/*
 * Shows a paged list of guide items using a single row layout: each row loads an image with Glide,
 * shows the scenic name and opens the item's guide URL in WebActivity when tapped. refresh asks
 * NetworkViewModel for the page at pageIndex and pageSize and observes the result. Every emitted
 * state first goes to ObserverView together with the swipe-refresh layout. A GuideBean then
 * appends its items and settles the load-more state, while LoadState.ERROR reports a failed load.
 * initView wires the back action, moves the title bar below the status bar and sets the title.
 */
package com.lansanix.destination.ui.destination.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.base.MultiListActivity
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.guide.GuideBean
import com.lansanix.destination.bean.guide.Item
import com.lansanix.destination.ui.WebActivity
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.StatusBarUtil
import com.lansanix.destination.viewmodel.NetworkViewModel

import java.lang.ref.WeakReference

class AIGuideActivity : MultiListActivity<Item>() {
    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, AIGuideActivity::class.java))
        }
    }

    /**
     * Only item type 0 is registered, so every row uses item_guide_layout.
     */
    override fun initItemView(): Map<Int, Int> =
        mapOf<Int, Int>(Pair(0, R.layout.item_guide_layout))

    override fun bindAdapterView(holder: BaseViewHolder, item: Item) {
        // list[0] throws on an empty list.
        // Both happen inside the catchException block, before the title and click listener are
        // bound.
        Extension.catchException {
            holder.getView<ImageView>(com.lansanix.yilvbao.app.R.id.Img).let {
                Glide.with(it)
                    .load(item.list[0].upadder)
                    .error(R.mipmap.new_applogo)
                    .centerCrop()
                    .into(it)
            }
        }
        holder.getView<TextView>(com.lansanix.yilvbao.app.R.id.titleTxt).text = item.szscenicname
        holder.itemView.setOnClickListener {
            WebActivity.to(this@AIGuideActivity, item.guideUrl)
        }
    }

    override fun refresh() {
        // The factory builds a new NetworkViewModel on each call rather than taking one from the
        // activity's store, so every refresh adds a fresh request and observer.
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(NetworkViewModel::class.java).apply {
                getGuideLists(pageIndex, pageSize).observe(this@AIGuideActivity, Observer { vs ->
                    ObserverView(arrayOf(WeakReference(findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout))))
                        .handleViewState(vs)
                    if (vs is GuideBean) {
                        adapter.addData(vs.data.items)
                        // Completes load-more only when a load-more request is in progress, which
                        // leaves the plain refresh path alone.
                        if (adapter.loadMoreModule.isLoading) {
                            adapter.loadMoreModule.loadMoreComplete()
                        }
                        // A short page ends paging: with pageSize 10 and 7 items returned, no more
                        // pages are requested, and false keeps the end footer visible.
                        if (vs.data.items.size < pageSize) {
                            adapter.loadMoreModule.loadMoreEnd(false)
                        }
                        // The empty view is attached only after a response arrives, so it shows
                        // only when the loaded list is actually empty.
                        adapter.setEmptyView(R.layout.empty_layout)
                    } else if (vs == LoadState.ERROR) {
                        loadMoreFailed()
                    }
                })
            }
    }

    override fun itemDecoration(): RecyclerView.ItemDecoration = GuideItemDecoration(applicationContext)

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setLeft {
            finish()
        }
        findViewById<RelativeLayout>(R.id.title_parent).let {
            // Adds a top margin equal to the status-bar height so the title bar sits below the
            // status bar.
            with(Extension) { it.addMargin(0, StatusBarUtil.getStatusBarHeight(this@AIGuideActivity), 0, 0, true) }
        }
        setMyTitle(R.string.tab_guide)
    }

}
