/*
 * Shows a paged news list on top of MultiListFragment. refresh requests one page from services,
 * tags each returned Item with a view type and appends the items to the adapter, then updates the
 * load-more state. bindAdapterView fills each row according to that type. Type 3 uses the
 * top-image-with-comment layout, and type 2 uses the left-image layout. pageIndex and pageSize
 * come from the base class and are only read here.
 */
package com.lansanix.destination.ui.destination

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.base.MultiListFragment
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.base.WebViewDetailActivity
import com.lansanix.destination.bean.news.Item
import com.lansanix.destination.bean.news.NewsBean
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.utils.Extension
import java.lang.ref.WeakReference

class NewsFragment : MultiListFragment<Item>() {

    override fun initItemView(): Map<Int, Int> {
        return mapOf(3 to R.layout.item_top_img_with_comment, 2 to R.layout.item_img_left_layout)
    }

    override fun bindAdapterView(holder: BaseViewHolder, item: Item) {
        when (item.itemType) {
            // Type 2 rows also show the formatted date; for type 3 only the image is loaded.
            2 -> {
                Extension.catchException {
                    holder.getView<ImageView>(com.lansanix.yilvbao.app.R.id.Img).let {
                        Glide.with(it)
                            .load(item.amtopics)
                            .centerCrop()
                            .into(it)
                    }
                }
                holder.getView<TextView>(com.lansanix.yilvbao.app.R.id.dateTxt).let {
                    it.text = Extension.formatDate(item.dtmakedate)
                }
            }
            3 -> {
                Extension.catchException {
                    holder.getView<ImageView>(com.lansanix.yilvbao.app.R.id.Img).let {
                        Glide.with(it)
                            .load(item.amtopics)
                            .centerCrop()
                            .into(it)
                    }
                }
            }
        }
        // Title, browse count and comment count are set for both types, so both layouts need these
        // ids.
        holder.getView<TextView>(com.lansanix.yilvbao.app.R.id.titleTxt).let {
            it.text = item.amtopicf
        }
        holder.getView<TextView>(com.lansanix.yilvbao.app.R.id.eyeNumTxt).let {
            it.text = item.browseNum
        }
        holder.getView<TextView>(com.lansanix.yilvbao.app.R.id.commentNumTxt).let {
            it.text = item.commentsNum
        }
        // Tapping a row opens the detail screen for item.amid; context!! throws if the fragment is
        // no longer attached when the tap arrives.
        holder.itemView.setOnClickListener {
            WebViewDetailActivity.launch(
                context!!,
                "0004",
                "资讯", item.amid
            )
        }
    }

    override fun refresh() {
        services.getNewsInfo(pageIndex, pageSize).observe(this, Observer { data ->
            if (pageIndex == 1) {
                ObserverView(arrayOf(WeakReference(requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout))))
                    .handleViewState(data)
            }
            when (data) {
                is NewsBean -> {
                    if (pageIndex == 1) {
                        // On the first page, index 0 becomes type 3 and the rest type 2. For
                        // example, ten items give one type 3 row followed by nine type 2 rows.
                        data.data.information.items.also { items ->
                            items.forEachIndexed { index, item ->
                                item.itemViewType = if (index == 0) 3 else 2
                            }
                        }.let {
                            adapter.addData(it.toMutableList())
                        }
                    } else {
                        data.data.information.items.also { items ->
                            items.forEach { item ->
                                item.itemViewType = 2
                            }
                        }.let {
                            adapter.addData(it)
                        }
                    }
                    if (adapter.loadMoreModule.isLoading) {
                        adapter.loadMoreModule.loadMoreComplete()
                    }
                    // A short page ends paging: with pageSize 10, a page of 7 items calls
                    // loadMoreEnd, while exactly 10 items keeps load-more open.
                    if (data.data.information.items.size < pageSize) {
                        adapter.loadMoreModule.loadMoreEnd(false)
                    }
                    // The empty view is set only after a news result has arrived.
                    adapter.setEmptyView(R.layout.empty_layout)
                }
                LoadState.ERROR -> loadMoreFailed()
            }
        })
    }

    override fun itemDecoration(): RecyclerView.ItemDecoration =
        R.color.color_f2f3f5.toResColor(context!!).let {
            NewsItemDecoration(it)
        }
}
