/*
 * Shows the region's hotels in pages in item_collect_foods_layout, each with image, name, up to
 * three type tags, the full type text, the lowest price and the address, and opens
 * RoomDetailActivity with item.id on a tap. refresh asks services.getHotels for pageIndex and
 * pageSize. The observer appends each RoomEntity page to adapter, closes the load-more footer when
 * needed and hands LoadState.ERROR to loadMoreFailed. Only answers for page 1 go to ObserverView
 * with the SwipeRefreshLayout.
 */
package com.lansanix.destination.ui.destination.room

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
import com.lansanix.destination.bean.room.Item
import com.lansanix.destination.bean.room.RoomEntity
import com.lansanix.destination.utils.Extension
import java.lang.ref.WeakReference

/**
 * 住宿: the hotels of the chosen region, page by page; a tap opens the hotel.
 */
class HotelListFragment : MultiListFragment<Item>() {

    override fun initItemView(): Map<Int, Int> = mapOf(Item.ITEM_ROOM to R.layout.item_collect_foods_layout)

    override fun bindAdapterView(holder: BaseViewHolder, item: Item) {
        Extension.catchException {
            Glide.with(holder.itemView).load(item.imgList[0].upadder).centerCrop()
                .error(R.mipmap.new_applogo).into(holder.getView<ImageView>(R.id.Img))
        }
        holder.getView<TextView>(R.id.nameTxt).text = item.name
        // A typeName of "A,B,C,D" gives the tags A, B and C, while an empty typeName gives one
        // empty tag.
        Extension.toTagView(
            holder.getView<RecyclerView>(R.id.tagListView),
            item.typeName.split(",").take(3).toMutableList()
        )
        holder.getView<TextView>(R.id.recipeTxt).text = item.typeName
        // minPrice is shown in its plain string form, with no currency sign.
        holder.getView<TextView>(R.id.totalPriceTxt).text = "${item.minPrice}"
        holder.getView<TextView>(R.id.addressTxt).text = item.address
        holder.itemView.setOnClickListener {
            RoomDetailActivity.launch(it.context, item.id)
        }
    }

    override fun refresh() {
        services.getHotels(pageIndex, pageSize).observe(this, Observer {
            if (pageIndex == 1) {
                ObserverView(arrayOf(WeakReference(requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout))))
                    .handleViewState(it)
            }
            if (it is RoomEntity) {
                adapter.addData(it.data.items)
                if (adapter.loadMoreModule.isLoading) {
                    adapter.loadMoreModule.loadMoreComplete()
                }
                // A page shorter than pageSize is the last one.
                if (it.data.items.size < pageSize) {
                    // With pageSize 10, a page of 7 ends paging, while a full page of 10 leaves it
                    // open until a shorter one arrives.
                    adapter.loadMoreModule.loadMoreEnd()
                }
                adapter.setEmptyView(R.layout.empty_layout)
            } else if (it == LoadState.ERROR) {
                loadMoreFailed()
            }
        })
    }
}
