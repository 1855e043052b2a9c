/*
 * Pages strategy articles into a MultiListFragment list headed by a search row. refresh chooses
 * the plain request or the search request by searchName. Its observer turns the answer into
 * IMG_TOP rows, appends them and drives load more. The header's editor action stores the typed
 * text and then calls internalLoadRefresh.
 */
package com.lansanix.destination.ui.destination

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.base.MultiListFragment
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.base.WebViewDetailActivity
import com.lansanix.destination.bean.raider.Item
import com.lansanix.destination.bean.raider.RaiderBean
import com.lansanix.destination.bean.raider.RaiderEntity
import com.lansanix.destination.extension.string
import com.lansanix.destination.utils.Extension
import java.lang.ref.WeakReference

/**
 * 攻略: a search box over the strategies of the chosen region. An empty search lists them all;
 * otherwise the list holds what the search finds. A tap opens the article.
 */
class RaidersFragment : MultiListFragment<Item>() {

    /**
     * The text of the last search; empty lists every strategy.
     */
    private var searchName = ""

    override fun initItemView(): Map<Int, Int> = mapOf(
        Item.HEADER to R.layout.item_raider_search_layout,
        Item.IMG_TOP to R.layout.item_top_img_with_comment
    )

    override fun bindAdapterView(holder: BaseViewHolder, item: Item) {
        when (item.itemType) {
            Item.HEADER -> {
                holder.getView<EditText>(R.id.et_search).apply {
                    // Rebinding the header restores the last search text, so the box keeps the
                    // query when its row is bound again.
                    setText(searchName)
                    setOnEditorActionListener { _, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            searchName = string()
                            internalLoadRefresh()
                        }
                        // Returning true only for the search action consumes that action; other
                        // actions fall through to the default handling.
                        actionId == EditorInfo.IME_ACTION_SEARCH
                    }
                }
            }
            Item.IMG_TOP -> {
                Extension.catchException {
                    holder.getView<ImageView>(R.id.Img).let {
                        Glide.with(it).load(item.amtopics).centerCrop()
                            .error(R.mipmap.new_applogo).into(it)
                    }
                }
                holder.getView<TextView>(R.id.titleTxt).text = item.amtopicf
                holder.getView<TextView>(R.id.eyeNumTxt).text = item.browseNum
                holder.getView<TextView>(R.id.commentNumTxt).text = item.commentsNum
                holder.getView<TextView>(R.id.dateTxt).text = Extension.formatDate(item.dtmakedate)
                holder.itemView.setOnClickListener {
                    // The type code and title are passed as given; amid names the article to open.
                    WebViewDetailActivity.launch(it.context, "0006", "攻略", item.amid)
                }
            }
        }
    }

    override fun refresh() {
        // The search box heads the first page, also when the request fails.
        if (pageIndex == 1) adapter.addData(Item().apply { itemViewType = Item.HEADER })
        // An empty searchName asks for all strategies, and any other text goes to the search
        // request; both requests use the same pageIndex and pageSize.
        val liveData = if (searchName.isEmpty()) services.getRaiders(pageIndex, pageSize)
        else services.searchRaiders(searchName, pageIndex, pageSize)
        liveData.observe(this, Observer {
            // Only the first page updates the refresh view; later pages report through the
            // load-more module.
            if (pageIndex == 1) {
                ObserverView(arrayOf(WeakReference(requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout))))
                    .handleViewState(it)
            }
            // The two requests answer with different types: RaiderBean nests the list under
            // data.strategy, and RaiderEntity has it under data. Any other value is a load state,
            // of which only ERROR is reported, and the observer returns without touching the list.
            val items = when (it) {
                is RaiderBean -> it.data.strategy.items
                is RaiderEntity -> it.data.items
                else -> {
                    if (it == LoadState.ERROR) loadMoreFailed()
                    return@Observer
                }
            }
            // Rows must be tagged IMG_TOP before they are added, because the adapter picks the
            // layout by that type.
            items.forEach { item -> item.itemViewType = Item.IMG_TOP }
            adapter.addData(items)
            if (adapter.loadMoreModule.isLoading) {
                adapter.loadMoreModule.loadMoreComplete()
            }
            // A page shorter than pageSize is the last one.
            if (items.size < pageSize) {
                adapter.loadMoreModule.loadMoreEnd()
            }
        })
    }
}
