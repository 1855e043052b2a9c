/*
 * Shows the detail screen for one product. It is launched with a product id, and every time the
 * screen becomes visible it fetches the detail and fills a header: title, counts, banner pager
 * with page indicator and collect star. Below the header is a RecyclerView whose first two rows
 * come from the product content, and comment rows are appended after them. Paging is shared
 * through pageIndex: refresh sets it back to 1, and the adapter's load-more listener increments it
 * before loadMoreComment requests the next page. The same "0008" code goes to both service calls
 * and to collectManager.
 */
package com.lansanix.destination.ui.destination.product

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.lansanix.destination.R
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.comment.CommentBean
import com.lansanix.destination.bean.product.ProductDetailEntity
import com.lansanix.destination.bean.traffic.CollectInfoItem
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.destination.traffic.PageChangeCallback
import com.lansanix.destination.ui.scene.BannerAdapter
import com.lansanix.destination.utils.Extension.addMargin
import com.lansanix.destination.utils.Extension.collectManager
import com.lansanix.destination.utils.LogUtils
import com.lansanix.destination.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_product_detail_layout.*

class ProductDetailActivity : BaseActivity() {
    companion object {
        const val KEY_ID = "KEY_ID"

        /**
         * Puts productId into the intent under KEY_ID, and initView reads it back from there.
         */
        fun launch(productId: String, context: Context) {
            val intent = Intent(context, ProductDetailActivity::class.java)
            intent.putExtra(KEY_ID, productId)
            context.startActivity(intent)
        }
    }

    // Page numbers start at 1, and each comment request sends pageIndex together with pageSize.
    var pageIndex = 1
    val pageSize = 10
    private lateinit var list: MutableList<ProductDetailEntity>
    private lateinit var productData: ProductDetailEntity.ProductData
    private lateinit var productDetailAdapter: ProductDetailAdapter
    private lateinit var productId: String

    override fun layoutRes(): Int? {
        return R.layout.activity_product_detail_layout
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty string, and that empty string is still sent to the
        // service calls.
        productId = intent.getStringExtra(KEY_ID) ?: ""
        toolbar.setNavigationOnClickListener { finish() }
        // Adds the status bar height as a top margin so the toolbar is laid out below the status
        // bar.
        toolbar.addMargin(top = StatusBarUtil.getStatusBarHeight(this), isAdd = true)
        // Any non-zero offset, even a slight collapse, tints the back icon grey. Only a fully
        // expanded bar, with offset 0, tints it white.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            if (verticalOffset != 0) {
                toolbar.navigationIcon?.let {
                    DrawableCompat.setTint(DrawableCompat.wrap(it), R.color.color_939599.toResColor(this))
                }
            } else {
                toolbar.navigationIcon?.let {
                    DrawableCompat.setTint(DrawableCompat.wrap(it), R.color.white.toResColor(this))
                }
            }
        })
        textIndicator.visibility = View.VISIBLE
        DrawableCompat.setTint(DrawableCompat.wrap(textIndicator.background), R.color.black.toResColor(applicationContext))
        // An alpha of 60 out of 255 keeps the black indicator background translucent. bindHeader
        // applies the same tint and alpha again.
        textIndicator.background.apply { alpha = 60 }
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        productDetailAdapter = ProductDetailAdapter()
            .apply {
                // The increment runs before the request, so the first load-more asks for page 2.
                loadMoreModule.setOnLoadMoreListener {
                    pageIndex++
                    loadMoreComment()
                }
            }
        recyclerView.adapter = productDetailAdapter
        recyclerView.addItemDecoration(ProductItemDecoration())
    }

    // Because refresh runs on every onStart, coming back to this screen refetches the detail and
    // replaces the list.
    override fun onStart() {
        super.onStart()
        refresh()
    }

    private fun refresh() {
        pageIndex = 1
        service
            .getProductDetail(productId, "0008", pageIndex, pageSize)
            .observe(this, {
                ObserverView<View>(emptyArray(), true).handleViewState(it)
                LogUtils.logD(it.toString(), TAG)
                // One observer handles both result types. A ProductDetail replaces the whole list
                // through setNewInstance, while a CommentBean is appended after the existing rows.
                if (it is ProductDetailEntity.ProductDetail) {
                    bindHeader(it)
                    productData = it.data.content
                    // Both header rows share the same content.
                    list = mutableListOf(ProductDetailEntity(ProductDetailEntity.ITEM_WEBVIEW)
                        .apply { setData(it.data.content) },
                        ProductDetailEntity(ProductDetailEntity.ITEM_GROUP)
                            .apply { setData(it.data.content) })
                    productDetailAdapter.setNewInstance(list)
                } else if (it is CommentBean) {
                    productDetailAdapter.addData(createCommentList(it))
                }
            })
    }

    // Paging stops on a short page. With pageSize 10, a page of 7 items calls loadMoreEnd. A full
    // page of 10 keeps load-more active until a later page comes back short or empty.
    private fun loadMoreComment() {
        service
            .getCommentList("0008", pageIndex, pageSize, this.productId)
            .observe(this, {
                if (it is CommentBean) {
                    productDetailAdapter.addData(createCommentList(it))
                    if (productDetailAdapter.loadMoreModule.isLoading)
                        productDetailAdapter.loadMoreModule.loadMoreComplete()
                    if (it.data.items.size < pageSize)
                        productDetailAdapter.loadMoreModule.loadMoreEnd()
                }
            })
    }

    // Wraps each comment item, in order, as an ITEM_COMMENT row. If there are no items, the result
    // is an empty list.
    private fun createCommentList(commentBean: CommentBean): MutableList<ProductDetailEntity> {
        val list = mutableListOf<ProductDetailEntity>()
        commentBean.data.items.forEach {
            list.add(ProductDetailEntity(ProductDetailEntity.ITEM_COMMENT).apply {
                commentItem = it
            })
        }
        return list
    }

    // Creates collectInfo on first use and stores it on detail. This means collectManager gets the
    // same list instance that detail holds.
    private fun initCollectInfos(detail: ProductDetailEntity.ProductDetail): MutableList<CollectInfoItem> {
        if (detail.data.collectInfo == null) {
            detail.data.collectInfo = mutableListOf()
        }
        return detail.data.collectInfo!!
    }

    private fun bindHeader(detail: ProductDetailEntity.ProductDetail) {
        titleTxt.text = detail.data.content.specialtyName
        eyeNumTxt.text = detail.data.content.browseNum.toString()
        commentNumTxt.text = detail.data.content.commentNum.toString()
        val adapter = BannerAdapter()
        DrawableCompat.setTint(DrawableCompat.wrap(textIndicator.background), R.color.black.toResColor(applicationContext))
        textIndicator.background.apply { alpha = 60 }
        // The callback is given the banner count so it can update the text indicator as pages
        // change.
        viewPager.registerOnPageChangeCallback(
            PageChangeCallback(textIndicator, detail.data.content!!.list.size)
        )
        // Each banner page shows the upadder value of its list item.
        adapter.setNewInstance(detail.data.content!!.list!!.map { it.upadder }.toMutableList())
        viewPager.adapter = adapter

        // When collectManager's callback fires, the whole header is rebound from the same detail
        // object, including the collectInfo list passed in here.
        star.collectManager("0008", "特产", detail.data.content!!.id,
                detail.data.content!!.specialtyName, initCollectInfos(detail)) {
                    bindHeader(detail)
                }
    }
}
