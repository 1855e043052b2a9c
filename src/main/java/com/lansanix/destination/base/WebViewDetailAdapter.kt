/*
 * Binds a multi-type list of WebViewItemEntity rows to three layouts: a web view rendering an
 * article's HTML, a group title row and comment rows. The type registered in init picks the
 * layout, and convert switches on the same itemViewType to fill it. The web row turns off zoom,
 * fits content to the screen width, enlarges text and installs a client that keeps navigation in
 * place and toasts page progress. Comment rows read everything from the entity's commentItem, so
 * that field must be set for COMMENT_ITEM rows.
 */
package com.lansanix.destination.base

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.extension.toast
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.ui.view.X5WebView
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.LogUtils
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.net.URLDecoder

class WebViewDetailAdapter: BaseMultiItemQuickAdapter<WebViewItemEntity, BaseViewHolder>(),
    LoadMoreModule {

    init {

        animationEnable = true
        // The next page is requested automatically as the list end nears; the caller supplies the
        // listener and appends the data.
        loadMoreModule.isAutoLoadMore = true
        addItemType(WebViewItemEntity.WEBVIEW, R.layout.web_view)
        addItemType(WebViewItemEntity.GROUP, R.layout.item_scene_group_layout)
        addItemType(WebViewItemEntity.COMMENT_ITEM, R.layout.item_comment_layout)

    }

    /**
     * Runs for every bound row; since views are recycled, each branch sets every value it shows.
     */
    override fun convert(holder: BaseViewHolder, item: WebViewItemEntity) {

        when(item.itemViewType){
            WebViewItemEntity.WEBVIEW -> {

                val webView:X5WebView = holder.getView(R.id.webView)

                //禁用缩放
                val webSettings = webView.settings

                webSettings.displayZoomControls = false
                webSettings.builtInZoomControls = false //隐藏缩放按钮
                webSettings.setSupportZoom(false)

                //自适应屏幕
                webSettings.useWideViewPort = true
                webSettings.loadWithOverviewMode = true

                webSettings.textSize = WebSettings.TextSize.LARGEST

                // A new client is attached on each bind, replacing whatever the recycled view
                // held.
                webView.webViewClient = object :WebViewClient(){
                    // Loading the URL in this same view and returning true keeps link clicks
                    // inside the web view.
                    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                        view.loadUrl(url)
                        return true
                    }

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        view?.context?.toast(R.string.loading)
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        view?.context?.toast(R.string.loading_finished)
                    }

                    override fun onReceivedError(
                        view: WebView?,
                        errorCode: Int,
                        description: String?,
                        failingUrl: String?
                    ) {
                        super.onReceivedError(view, errorCode, description, failingUrl)
                        view?.context?.toast(R.string.loading_failed)
                    }

                    // The super call is skipped here, so cancelling is the only handling an SSL
                    // error gets.
                    override fun onReceivedSslError(
                        view: WebView?,
                        handler: SslErrorHandler?,
                        error: SslError?
                    ) {
                        //证书校验失败时取消加载
                        handler?.cancel()
                    }
                }

                LogUtils.logD(item.contentUrl.toString())
                webView.setLayerType(View.LAYER_TYPE_NONE, null)
                val content = item.articleDetailBean?.data?.article?.amnote
                // The HTML comes from the article's amnote rather than contentUrl, which is only
                // logged; with a null base URL the page is loaded with no origin set.
                webView.loadDataWithBaseURL(null, Extension.formatHtml(content), "text/html", "utf-8", "")
            }
            WebViewItemEntity.GROUP -> {
                // The title comes from the edit_comment string resource, not from the item.
                holder.getView<TextView>(R.id.titleTxt).text = toResString(R.string.edit_comment,context)

            }
            WebViewItemEntity.COMMENT_ITEM -> {

                //隐藏评分和图片列表
                arrayListOf(holder.getView<View>(R.id.ratingBar),holder.getView<View>(R.id.imgRecyclerView)).forEach {
                    it.visibility = View.GONE
                }

                val img = holder.getView<ImageView>(R.id.Img)
                // The photo path is resolved through HttpPath.getUrl and the Glide load is wrapped
                // in Extension.catchException.
                Extension.catchException {
                    Glide.with(img).load(HttpPath.getUrl(item.commentItem!!.photoUrl)).centerCrop().into(img)
                }

                val titleTxt = holder.getView<TextView>(R.id.titleTxt)
                titleTxt.text = item.commentItem!!.creatorName

                val contentTxt = holder.getView<TextView>(R.id.commentContentTxt)
                // Content arrives URL-encoded and is decoded as UTF-8, so "a%20b" or "a+b" both
                // show as "a b"; a malformed escape makes URLDecoder throw.
                contentTxt.text = URLDecoder.decode(item.commentItem!!.content,"UTF-8")

                val dateTxt = holder.getView<TextView>(R.id.dateTxt)
                dateTxt.text = Extension.formatDate(item.commentItem!!.createTime)

            }
        }

    }

}
