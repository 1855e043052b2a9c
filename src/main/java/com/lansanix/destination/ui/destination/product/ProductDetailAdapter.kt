/*
 * Shows a product detail list that mixes HTML introduction rows, a comment header and comment
 * rows, and picks each row's layout from the entity's itemType. The convert method branches on
 * that type to bind views. The header's action link opens the comment editor after a login check.
 * Each comment row fills a read-only rating, a photo, the author, decoded text and date, plus a
 * nested image grid. Paging data comes from the caller, and load-more fires automatically near the
 * list end.
 */
package com.lansanix.destination.ui.destination.product

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.comment.CommentType
import com.lansanix.destination.bean.product.ProductDetailEntity
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.ui.comment.CommentAdapter
import com.lansanix.destination.ui.comment.CommentEditActivity
import com.lansanix.destination.ui.view.X5WebView
import com.lansanix.destination.utils.Extension
import com.tencent.smtt.sdk.WebSettings
import com.willy.ratingbar.ScaleRatingBar
import java.net.URLDecoder

/**
 * Item types: ITEM_WEBVIEW shows the product introduction as HTML, ITEM_GROUP is the comment header
 * with its action link, ITEM_COMMENT is one comment row.
 */
class ProductDetailAdapter : BaseMultiItemQuickAdapter<ProductDetailEntity, BaseViewHolder>(), LoadMoreModule {

    /**
     * Every itemType in the data needs a layout registered here; convert binds only these three
     * types.
     */
    init {
        animationEnable = true
        loadMoreModule.isAutoLoadMore = true
        addItemType(ProductDetailEntity.ITEM_WEBVIEW, R.layout.web_view)
        addItemType(ProductDetailEntity.ITEM_GROUP, R.layout.item_scene_group_layout)
        addItemType(ProductDetailEntity.ITEM_COMMENT, R.layout.item_comment_layout)
    }

    /**
     * Items whose itemType matches none of the branches are left unbound.
     */
    override fun convert(holder: BaseViewHolder, item: ProductDetailEntity) {
        when (item.itemType) {
            ProductDetailEntity.ITEM_WEBVIEW -> {
                val webView = holder.getView<X5WebView>(R.id.webView)
                val webSettings: WebSettings = webView.settings
                webSettings.displayZoomControls = false
                webSettings.builtInZoomControls = false
                webSettings.setSupportZoom(false)
                webSettings.loadWithOverviewMode = true
                webSettings.textSize = WebSettings.TextSize.LARGEST
                webView.setLayerType(View.LAYER_TYPE_NONE, null)
                // A null base URL is passed, and formatHtml gets null when the product data or its
                // introduce text is missing.
                webView.loadDataWithBaseURL(null, Extension.formatHtml(item.getProductData()?.introduce), "text/html", "utf-8", "")
            }
            ProductDetailEntity.ITEM_GROUP -> {
                holder.getView<TextView>(com.lansanix.yilvbao.app.R.id.titleTxt).text = R.string.comments.toResString(context)
                val actionTxt = holder.getView<TextView>(R.id.actionTxt)
                actionTxt.visibility = View.VISIBLE
                actionTxt.setOnClickListener {
                    // The editor launch is passed as the callback of the login check, tagged
                    // "Product_Comment".
                    with(AppContext) { AppContext.get().isLogin(actionTxt.context, true, true, null, "Product_Comment") {
                        // specialtyName!! throws when the product data or its name is null, while
                        // a missing id becomes the text "null" through toString.
                        CommentEditActivity.launch(actionTxt.context, CommentType("0008", "\u7279\u4ea7", item.getProductData()?.id.toString(), item.getProductData()?.specialtyName!!))
                    } }
                }
            }
            ProductDetailEntity.ITEM_COMMENT -> {
                val ratingBar = holder.getView<ScaleRatingBar>(com.lansanix.yilvbao.app.R.id.ratingBar)
                ratingBar.visibility = View.VISIBLE
                // ITEM_COMMENT rows require a non-null commentItem; every access below asserts it.
                ratingBar.rating = item.commentItem!!.szgrade.toFloat()
                // The bar only displays the grade; taps are ignored.
                ratingBar.isClickable = false
                val imageView = holder.getView<ImageView>(com.lansanix.yilvbao.app.R.id.Img)
                Extension.catchException {
                    // photoUrl is resolved through HttpPath.getUrl before loading.
                    Glide.with(imageView).load(HttpPath.getUrl(item.commentItem!!.photoUrl)).centerCrop().into(imageView)
                }
                holder.getView<TextView>(com.lansanix.yilvbao.app.R.id.titleTxt).text = item.commentItem!!.creatorName
                // Content is URL-decoded as UTF-8, so "a+b%21" shows as "a b!".
                holder.getView<TextView>(R.id.commentContentTxt).text = URLDecoder.decode(item.commentItem!!.content, "UTF-8")
                holder.getView<TextView>(com.lansanix.yilvbao.app.R.id.dateTxt).text = Extension.formatDate(item.commentItem!!.createTime)
                // The grid gets a new layout manager and adapter on each bind, so a recycled
                // holder never keeps the previous comment's images.
                val rv = holder.getView<RecyclerView>(R.id.imgRecyclerView)
                rv.visibility = View.VISIBLE
                // Exactly four images are shown two per row, otherwise three per row
                val portrait = item.commentItem!!.imgList != null && item.commentItem!!.imgList!!.size == 4
                // For example, 4 images give 2 columns in two rows of two, while 5 images give 3
                // columns in rows of 3 and 2.
                rv.layoutManager = GridLayoutManager(rv.context, if (portrait) 2 else 3)
                val adapter = CommentAdapter()
                // A null imgList leaves the adapter with no images.
                // toMutableList gives the adapter its own copy.
                adapter.setNewInstance(item.commentItem!!.imgList?.toMutableList())
                rv.adapter = adapter
            }
        }
    }

}
