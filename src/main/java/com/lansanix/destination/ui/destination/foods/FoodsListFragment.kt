/*
 * Binds restaurant rows in a MultiListFragment with a single view type. refresh requests one page
 * per call with pageIndex and pageSize. Its observer appends the items, closes the current
 * load-more step and sets the empty layout, and on the first page it also feeds the swipe-refresh
 * state. A failed load is reported through loadMoreFailed.
 */
package com.lansanix.destination.ui.destination.foods

import android.view.View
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
import com.lansanix.destination.bean.foods.FoodsListEntity
import com.lansanix.destination.bean.foods.Item
import com.lansanix.destination.utils.Extension
import java.lang.ref.WeakReference

/**
 * 美食: the restaurants of the chosen region, page by page; a tap opens the restaurant.
 */
class FoodsListFragment : MultiListFragment<Item>() {

    override fun initItemView(): Map<Int, Int> = mapOf(Item.ITEM to R.layout.item_collect_foods_layout)

    override fun bindAdapterView(holder: BaseViewHolder, item: Item) {
        Extension.catchException {
            // Only the first entry of imgList is shown, and the load, the index lookup included,
            // runs inside Extension.catchException.
            Glide.with(holder.itemView).load(item.imgList[0].upadder).centerCrop()
                .error(R.mipmap.new_applogo).into(holder.getView<ImageView>(R.id.Img))
        }
        holder.getView<TextView>(R.id.nameTxt).text = item.name
        holder.getView<TextView>(R.id.recipeTxt).text = item.typeName
        holder.getView<TextView>(R.id.priceTxt).apply {
            visibility = View.VISIBLE
            // minPrice is shown as given with the suffix, so 35 becomes "35 起".
            text = "${item.minPrice} 起"
        }
        // At most three tags, taken from the comma-separated type names.
        Extension.toTagView(
            holder.getView<RecyclerView>(R.id.tagListView),
            item.typeName.split(",").take(3).toMutableList()
        )
        // The layout is shared with the hotels, whose price fields stay hidden here.
        listOf<View>(
            holder.getView(R.id.priceUnitTxt),
            holder.getView(R.id.totalPriceTxt),
            holder.getView(R.id.priceBeginTxt)
        ).forEach {
            it.visibility = View.GONE
        }
        holder.getView<TextView>(R.id.addressTxt).text = item.address
        holder.itemView.setOnClickListener {
            FoodsDetailActivity.launch(it.context, item.id)
        }
    }

    override fun refresh() {
        services.getRestaurantList(pageIndex, pageSize).observe(this, Observer {
            // Only the first page drives the swipe-refresh view; later pages show their state
            // through the load-more module.
            if (pageIndex == 1) {
                ObserverView(arrayOf(WeakReference(requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout))))
                    .handleViewState(it)
            }
            // Answers that are neither the entity nor LoadState.ERROR are ignored here.
            if (it is FoodsListEntity) {
                adapter.addData(it.data.items)
                if (adapter.loadMoreModule.isLoading) {
                    adapter.loadMoreModule.loadMoreComplete()
                }
                // A page shorter than pageSize is the last one.
                if (it.data.items.size < pageSize) {
                    adapter.loadMoreModule.loadMoreEnd()
                }
                // The empty layout is set only after a successful answer, so it can show when the
                // list is still empty after a page returns no restaurants.
                adapter.setEmptyView(R.layout.empty_layout)
            } else if (it == LoadState.ERROR) {
                loadMoreFailed()
            }
        })
    }
}
