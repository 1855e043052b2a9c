/*
 * Shows the region's products in pages, one row layout each, with image, name and description, and
 * opens ProductDetailActivity with the item id on a tap. refresh asks services.getProductList for
 * the page at pageIndex and pageSize, and handles each answer in a LiveData observer. A
 * ProductEntity answer is appended to adapter and settles the load-more footer, and
 * LoadState.ERROR goes to loadMoreFailed. Only answers for page 1 are passed to ObserverView
 * together with the SwipeRefreshLayout.
 */
package com.lansanix.destination.ui.destination.product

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
import com.lansanix.destination.bean.product.ProductEntity
import com.lansanix.destination.utils.Extension
import java.lang.ref.WeakReference

/**
 * 特产: the local products of the chosen region, page by page; a tap opens the product.
 */
class ProductFragment : MultiListFragment<ProductEntity.Item>() {

    override fun initItemView(): Map<Int, Int> =
        mapOf(ProductEntity.Item.PRODUCT_ITEM_TYPE to R.layout.item_collect_product_layout)

    override fun bindAdapterView(holder: BaseViewHolder, item: ProductEntity.Item) {
        Extension.catchException {
            Glide.with(holder.itemView).load(item.list[0].upadder).centerCrop()
                .error(R.mipmap.new_applogo).into(holder.getView<ImageView>(R.id.Img))
        }
        holder.getView<TextView>(R.id.nameTxt).text = item.specialtyName
        holder.getView<TextView>(R.id.descTxt).text = item.describetion
        holder.itemView.setOnClickListener {
            ProductDetailActivity.launch(item.id, it.context)
        }
    }

    override fun refresh() {
        // pageIndex and pageSize are passed twice, once as arguments and once inside
        // ProductRequest with URL.
        services.getProductList(pageIndex, pageSize, ProductRequest(URL, pageIndex, pageSize)).observe(this, Observer {
            if (pageIndex == 1) {
                ObserverView(arrayOf(WeakReference(requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout))))
                    .handleViewState(it)
            }
            if (it is ProductEntity) {
                adapter.addData(it.data.items)
                if (adapter.loadMoreModule.isLoading) {
                    adapter.loadMoreModule.loadMoreComplete()
                }
                // A page shorter than pageSize is the last one.
                if (it.data.items.size < pageSize) {
                    // With pageSize 10, an answer of 7 items ends paging. An answer of exactly 10
                    // leaves paging open until a shorter or empty page arrives.
                    adapter.loadMoreModule.loadMoreEnd()
                }
                // This is set after the rows are added, so if the first page brought none, the
                // adapter shows empty_layout.
                adapter.setEmptyView(R.layout.empty_layout)
            } else if (it == LoadState.ERROR) {
                loadMoreFailed()
            }
        })
    }

    companion object {
        /**
         * The same shop url getProductList sends in its query.
         */
        private const val URL = "distribution.example"
    }
}
