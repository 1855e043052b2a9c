/*
 * Shows one article's detail screen: a collapsing header with banner, counters and a collect star,
 * then a list of the article web view, a comment group title and paged comments, plus a box for
 * posting a new comment. Each time the screen resumes, refresh() reloads the article and first
 * comment page from one flow. Load-more then fetches later pages by bumping the shared pageIndex.
 * A successful post may pull a single comment back into the list. The fields type, typeName and
 * amid come from the intent and key every request, so they must be set before any loading starts.
 */
package com.lansanix.destination.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.google.android.material.appbar.AppBarLayout
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.bean.article.ArticleDetailBean
import com.lansanix.destination.bean.comment.AddCommentResponse
import com.lansanix.destination.bean.comment.CommentBean
import com.lansanix.destination.bean.comment.CommentType
import com.lansanix.destination.bean.comment.RequestCommentParam
import com.lansanix.destination.bean.traffic.CollectInfoItem
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.extension.toast
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.destination.traffic.PageChangeCallback
import com.lansanix.destination.ui.scene.BannerAdapter
import com.lansanix.destination.utils.Extension.addMargin
import com.lansanix.destination.utils.Extension.collectManager
import com.lansanix.destination.utils.Extension.formatDate
import com.lansanix.destination.utils.LogUtils
import com.lansanix.destination.utils.StatusBarUtil

import java.lang.ref.WeakReference
import java.net.URLEncoder

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class WebViewDetailActivity : BaseActivity() {


    /**
     * Id of the article; it goes into every comment and detail request and is taken from the
     * intent in onCreate.
     */
    private lateinit var amid: String
    private lateinit var type: String
    private lateinit var typeName: String
    private lateinit var mAdapter: WebViewDetailAdapter
    private var articleDetailBean: ArticleDetailBean? = null
    /**
     * One-based page number shared by refresh, load-more and the post-comment path; refresh resets
     * it to 1 and each load-more increments it first.
     */
    var pageIndex = 1
    val pageSize = 10

    companion object {

        private const val KEY_TYPE = "KEY_TYPE"
        private const val KEY_TYPE_NAME = "KEY_TYPE_NAME"
        private const val KEY_AMID = "KEY_AMID"

        /**
         * The three extras are read with !! in onCreate, so starting the screen without any of
         * them throws; the literal "KEY_TYPE" key used below has the same value as the KEY_TYPE
         * constant.
         */
        fun launch(context: Context, type: String, typeName: String, amid: String) {

            context.startActivity(
                Intent(context, WebViewDetailActivity::class.java)

                    .putExtra("KEY_TYPE", type)

                    .putExtra(KEY_AMID, amid)
                    .putExtra(KEY_TYPE_NAME, typeName)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate so the fields are already set when base-class
        // setup runs.
        type = intent.getStringExtra(KEY_TYPE)!!
        typeName = intent.getStringExtra(KEY_TYPE_NAME)!!
        LogUtils.logD("type:$type\ttypeName:$typeName")
        amid = intent.getStringExtra(KEY_AMID)!!
        super.onCreate(savedInstanceState)
    }

    override fun layoutRes(): Int? {
        return R.layout.activity_webview_detail_layout
    }

    override fun initView(savedInstanceState: Bundle?) {


        findViewById<Toolbar>(R.id.toolbar).apply {
            addMargin(0, StatusBarUtil.getStatusBarHeight(this@WebViewDetailActivity), 0, 0, true)
        }

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }

        // verticalOffset is 0 only when the bar is fully expanded; there the back icon is tinted
        // white, and at any other offset it is tinted grey.
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            //verticalOffset == 0代表是处于展开的状态
            if (verticalOffset != 0) {
                findViewById<Toolbar>(R.id.toolbar).navigationIcon?.let {
                    DrawableCompat.setTint(
                        it,
                        R.color.color_939599.toResColor(this)
                    )
                }
            } else {
                findViewById<Toolbar>(R.id.toolbar).navigationIcon?.let {
                    DrawableCompat.setTint(
                        it,
                        R.color.white.toResColor(this)
                    )
                }
            }
        })

        // The page indicator stays hidden until a banner is bound; its background is tinted black
        // and set to alpha 60 out of 255, so it shows as a faint dark backdrop.
        findViewById<TextView>(R.id.textIndicator).apply {
            visibility = View.INVISIBLE
            DrawableCompat.wrap(background).let {
                DrawableCompat.setTint(it, R.color.black.toResColor(applicationContext))
            }
            background.alpha = 60
        }

        mAdapter = WebViewDetailAdapter()
        // pageIndex is incremented before the request so loadMoreComment asks for the next page;
        // on failure loadMoreComment steps it back.
        mAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {


            override fun onLoadMore() {
                pageIndex++
                loadMoreComment()
            }

        })
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            addItemDecoration(WebViewDetailItemDecoration())
        }

        findViewById<TextView>(R.id.addCommentBtn).apply {
            DrawableCompat.wrap(background).let {
                DrawableCompat.setTint(it, R.color.color_4a83ff.toResColor(context))
            }

            // An empty box only shows a toast; a logged-out user is sent to login without posting,
            // and the text is left in the box.
            this.setOnClickListener {
                if (TextUtils.isEmpty(this@WebViewDetailActivity.findViewById<EditText>(R.id.commentEdit).text)) {
                    this@WebViewDetailActivity.toast("评论不能为空！")
                } else {
                    if (AppContext.get().loginManager.isLogin()) {
                        addComment()
                        //清空editview
                        this@WebViewDetailActivity.findViewById<EditText>(R.id.commentEdit).setText("")
                    } else {
                        with(AppContext) { AppContext.get().isLogin(
                            applicationContext,
                            gotoLogin = true,
                            gotoLoginAndExecuteLoginedRun = false,
                            callbackKey = null,
                            loginedRun = {

                            }) }
                    }
                }
            }
        }


    }


    /**
     * Builds the comment request from the screen's fields and the logged-in user, posts it, and
     * reacts to the status code in the reply.
     */
    private fun addComment() {
        val model = service
        // Before the article has loaded, articleDetailBean is null and the title part falls back
        // to an empty string.
        val commentType = CommentType(
            type, typeName, amid,
            articleDetailBean?.data?.article?.amtopicf ?: ""
        )
        val param = RequestCommentParam(commentType)
        // URL-encodes the text as UTF-8, so "a b" is sent as "a+b" and non-ASCII characters become
        // percent escapes.
        param.content = URLEncoder.encode(
            findViewById<EditText>(R.id.commentEdit).text.toString(),
            "UTF-8"
        )
        param.creatorName = AppContext.get().loginManager.t?.name
        param.creatorId = AppContext.get().loginManager
            .t?.usid
        param.status = 0

        // Each emission is first passed to ObserverView with a weak reference to the send button,
        // then checked for a BaseBean reply.
        model.addComment(param).observe(this,
            Observer {
                ObserverView(
                    arrayOf(WeakReference(findViewById<TextView>(R.id.addCommentBtn))),
                    true
                )
                    .handleViewState(it)

                if (it is BaseBean<*>) {
                    val response = it.data as? AddCommentResponse
                    if (response != null) {
                        // Status 0 and 2 only show a toast. Status 1 re-reads comments into the
                        // list; status codes other than these do nothing.
                        when (response.status) {
                            0 -> {
                                toast(R.string.comment_success)
                            }
                            1 -> {
                                // getCommentList reads pageIndex when it builds its request, so
                                // setting it to 1 for that call and restoring it right after
                                // leaves load-more on its current page. For example, at page 3 it
                                // asks page 1, then pageIndex is 3 again.
                                val currentPage = pageIndex
                                pageIndex = 1
                                getCommentList()
                                pageIndex = currentPage
                            }
                            2 -> {
                                toast(R.string.comment_failed)
                            }
                        }
                    }
                }
            })

    }

    /**
     * Reloads on every resume, so coming back to the screen resets the list to the first comment
     * page.
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    fun refresh() {
        pageIndex = 1

        // Emissions are told apart by type: an ArticleDetailBean rebinds the header and replaces
        // the whole list with the two header items, and a CommentBean is appended after whatever
        // the list holds at that moment.
        lifecycleScope.launch {
            service.getCommentsAndArticleDetail(type, pageIndex, pageSize, amid)
                .collect {

                    ObserverView(
                        arrayOf(WeakReference(findViewById<TextView>(R.id.addCommentBtn))),
                        true
                    )
                        .handleViewState(it)
                    if (it is ArticleDetailBean) {
                        articleDetailBean = it
                        bindHeader(it)
                        mAdapter.setNewInstance(createDataSet(it))
                    } else if (it is CommentBean) {
                        mAdapter.addData(createCommentListData(it))
                    }
                }
        }
    }

    /**
     * 有新增评论才调用
     */
    private fun getCommentList() {
        val model = service
        // Requests a page of size 1, so at most one comment is fetched. It is inserted at index 2,
        // right after the web view and group title items built by createDataSet.
        model.getCommentList(type, pageIndex, 1, amid).observe(this,
            Observer {

                if (it is CommentBean) {
                    mAdapter.addData(2, createCommentListData(it))

                }
            })
    }

    private fun loadMoreComment() {
        val model = service
        model.getCommentList(type, pageIndex, pageSize, amid).observe(this,
            Observer {

                if (it is CommentBean) {
                    mAdapter.addData(createCommentListData(it))
                    if (mAdapter.loadMoreModule.isLoading) {
                        mAdapter.loadMoreModule.loadMoreComplete()
                    }

                    // A short page means no more data. With pageSize 10, a page of 7 items ends
                    // load-more, while a full page of 10 leaves it open for another request.
                    if (it.data.items.size < pageSize) {
                        mAdapter.loadMoreModule.loadMoreEnd()
                    }
                } else if (it == LoadState.ERROR && mAdapter.loadMoreModule.isLoading) {
                    // A failed page steps back so the next load-more asks it again.
                    pageIndex--
                    mAdapter.loadMoreModule.loadMoreFail()
                }
            })
    }

    /**
     * Wraps each comment in a COMMENT_ITEM entity, keeping the server order; an empty page gives
     * an empty list.
     */
    private fun createCommentListData(commentBean: CommentBean): MutableList<WebViewItemEntity> {
        val result = mutableListOf<WebViewItemEntity>()
        commentBean.data.items.forEach {
            val entity =
                WebViewItemEntity(WebViewItemEntity.COMMENT_ITEM)
            entity.commentItem = it
            result.add(entity)
        }
        return result
    }

    /**
     * Fills the header views from the article and wires the banner and the collect star. The
     * star's callback calls this method again, so the counters are redrawn after each collect
     * change.
     */
    private fun bindHeader(articleDetailBean: ArticleDetailBean) {
        findViewById<TextView>(R.id.titleTxt).text = articleDetailBean.data.article.amtopicf
        findViewById<TextView>(R.id.eyeNumTxt).text = articleDetailBean.data.article.browseNum
        findViewById<TextView>(R.id.commentNumTxt).text =
            articleDetailBean.data.article.commentsNum
        findViewById<TextView>(R.id.collectNumTxt).text =
            articleDetailBean.data.article.collectNum
        findViewById<TextView>(R.id.dateTxt).text =
            articleDetailBean.data.article.dtmakedate.formatDate()
        findViewById<ViewPager2>(R.id.viewPager).apply {
            val viewPagerAdapter = BannerAdapter()
            this@WebViewDetailActivity.findViewById<TextView>(R.id.textIndicator).apply {
                DrawableCompat.wrap(background).let {
                    DrawableCompat.setTint(it, R.color.black.toResColor(applicationContext))
                }
                background.alpha = 60
            }
            // The indicator callback is created with 1, matching the one-image list given to the
            // banner below.
            registerOnPageChangeCallback(
                PageChangeCallback(
                    this@WebViewDetailActivity.findViewById<TextView>(R.id.textIndicator),
                    1
                )
            )

            viewPagerAdapter.setNewInstance(mutableListOf(articleDetailBean.data.article.amtopics))
            adapter = viewPagerAdapter
        }

        findViewById<ImageView>(R.id.star).collectManager(
            type = type,
            typeName = typeName,
            amid = articleDetailBean.data.article.amid,
            title = articleDetailBean.data.article.amtopicf,
            collectInfos = initCollectInfos(articleDetailBean)
        ) {
            // An empty or missing collectInfo after the change counts as un-collected, so the
            // shown count drops by one. For example, "12" becomes "11". Otherwise the count is
            // taken from the first entry. collectNum must parse as a Long here, or toLong throws.
            if (articleDetailBean.data.collectInfo.isNullOrEmpty()) {
                articleDetailBean.data.article.collectNum =
                    (articleDetailBean.data.article.collectNum.toLong() - 1).toString()
            } else {
                articleDetailBean.data.article.collectNum =
                    articleDetailBean.data.collectInfo!![0].collectNum.toString()
            }
            this.bindHeader(articleDetailBean)
        }
    }

    /**
     * Stores an empty list into the bean when collectInfo is null and returns that same list
     * instance. Any change made to it is then seen when the collect callback reads
     * data.collectInfo.
     */
    private fun initCollectInfos(articleDetailBean: ArticleDetailBean): MutableList<CollectInfoItem> {
        articleDetailBean.data.collectInfo = articleDetailBean.data.collectInfo ?: mutableListOf()
        return articleDetailBean.data.collectInfo!!
    }

    /**
     * Always yields exactly two items, web view then group title; getCommentList's insert at index
     * 2 and refresh's appends depend on this layout.
     */
    private fun createDataSet(mArticleDetailBean: ArticleDetailBean): MutableList<WebViewItemEntity> {

        val headerItem =
            WebViewItemEntity(WebViewItemEntity.WEBVIEW)


        // The detail page address is built by HttpPath from a hash-route path with the article id
        // appended as the id query value.
        headerItem.contentUrl =
            HttpPath.getUrl("/webchat/#/infomationDetail?id=" + mArticleDetailBean.data.article.amid)
        headerItem.articleDetailBean = mArticleDetailBean
        val titleItem =
            WebViewItemEntity(WebViewItemEntity.GROUP)
        titleItem.title = R.string.edit_comment.toResString(applicationContext)

        return mutableListOf(headerItem, titleItem)
    }

}
