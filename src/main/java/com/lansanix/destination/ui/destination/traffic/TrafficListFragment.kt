/*
 * Shows the region's traffic places in pages, each with image, name, star rating and address, and
 * opens TrafficDetailActivity with item.id on a tap. refresh asks services.getTrafficLists for the
 * page at pageIndex and pageSize. The observer appends each TrafficListEntity page to adapter,
 * closes the load-more footer when needed and calls loadMoreFailed on LoadState.ERROR.
 */
package com.lansanix.destination.ui.destination.traffic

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
import com.lansanix.destination.bean.traffic.Item
import com.lansanix.destination.bean.traffic.TrafficListEntity
import com.lansanix.destination.utils.Extension
import com.willy.ratingbar.ScaleRatingBar
import java.lang.ref.WeakReference

/**
 * 交通: the traffic places of the chosen region, page by page; a tap opens the place.
 */
class TrafficListFragment : MultiListFragment<Item>() {

    override fun initItemView(): Map<Int, Int> = mapOf(Item.ITEM to R.layout.item_scene_traffic_layout)

    override fun bindAdapterView(holder: BaseViewHolder, item: Item) {
        Extension.catchException {
            Glide.with(holder.itemView).load(item.imgList[0].upadder).centerCrop()
                .error(R.mipmap.new_applogo).into(holder.getView<ImageView>(R.id.Img))
        }
        holder.getView<TextView>(R.id.nameTxt).text = item.name
        holder.getView<ScaleRatingBar>(R.id.starLevel).rating = item.score.toFloat()
        holder.getView<TextView>(R.id.addressTxt).text = item.address
        holder.itemView.setOnClickListener {
            TrafficDetailActivity.launch(it.context, item.id)
        }
    }

    override fun refresh() {
        services.getTrafficLists(pageIndex, pageSize).observe(this, Observer {
            // Only the first page drives the pull-to-refresh view; later pages use the load-more
            // footer.
            if (pageIndex == 1) {
                // The layout is passed through a WeakReference, so that reference does not keep
                // the view alive.
                ObserverView(arrayOf(WeakReference(requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout))))
                    .handleViewState(it)
            }
            if (it is TrafficListEntity) {
                adapter.addData(it.data.items)
                if (adapter.loadMoreModule.isLoading) {
                    // Only a load started by the footer is closed here, and any other answer
                    // leaves the footer as it was.
                    adapter.loadMoreModule.loadMoreComplete()
                }
                // A page shorter than pageSize is the last one.
                if (it.data.items.size < pageSize) {
                    // With pageSize 10, a page of 7 ends paging, while exactly 10 leaves the
                    // footer open.
                    adapter.loadMoreModule.loadMoreEnd()
                }
                // This is set after the rows are added, so if the first page brought none, the
                // adapter shows empty_layout.
                adapter.setEmptyView(R.layout.empty_layout)
            } else if (it == LoadState.ERROR) {
                // Other LoadState values change nothing in the list.
                loadMoreFailed()
            }
        })
    }
}
