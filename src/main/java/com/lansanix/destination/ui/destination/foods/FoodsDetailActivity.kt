/*
 * Shows a food venue's detail screen: a collapsing header with an image banner, a list of detail
 * rows followed by paged comments, and a bottom bar with a phone label and a call button. initView
 * wires the toolbar, banner, list and load-more listener once and reads the id. onStart resets
 * pageIndex to 1 and calls refresh, which rebuilds the list, the banner and the bottom bar from
 * the detail response. Reaching the list end bumps pageIndex and calls loadMoreComment, which
 * appends comment rows until a short page ends paging.
 */
package com.lansanix.destination.ui.destination.foods

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.observe
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.lansanix.destination.R
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.comment.CommentBean
import com.lansanix.destination.bean.foods.FoodsData
import com.lansanix.destination.bean.foods.FoodsDetailBean
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.destination.traffic.PageChangeCallback
import com.lansanix.destination.ui.scene.BannerAdapter
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.Extension.addMargin
import com.lansanix.destination.utils.StatusBarUtil
import kotlinx.android.synthetic.main.collaps_title_recycleview_with_bottom.*
import java.lang.ref.WeakReference

class FoodsDetailActivity : BaseActivity() {
    private lateinit var foodsAdapter: FoodsDetailAdapter
    private lateinit var bannerAdapter: BannerAdapter
    /**
     * Created in initView; onDestroy checks isInitialized before unregistering it, so an activity
     * destroyed before initView ran does not throw.
     */
    lateinit var pageChangeCallback: PageChangeCallback

    /**
     * Set only from the intent extra in initView, so launch is the expected way to open this
     * screen.
     */
    private lateinit var id: String

    companion object {
        const val KEY_ID = "key_id"

        fun launch(context: Context, id: String) {
            context.startActivity(
                Intent(context, FoodsDetailActivity::class.java)
                    .putExtra(KEY_ID, id)
            )
        }
    }

    /**
     * Page numbers start at 1; onStart resets the value, and each load-more raises it before its
     * request.
     */
    private var pageIndex = 1
    private val pageSize = 10

    override fun layoutRes() = R.layout.collaps_title_recycleview_with_bottom

    override fun initView(savedInstanceState: Bundle?) {
        toolbar.setNavigationOnClickListener { finish() }
        toolbar.addMargin(top = StatusBarUtil.getStatusBarHeight(this))
        // The icon is white only when the app bar is fully expanded (offset 0); any scroll away
        // from that, even partial, tints it grey.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset == 0) {
                toolbar.navigationIcon?.run {
                    DrawableCompat.setTint(DrawableCompat.wrap(this), R.color.white.toResColor(this@FoodsDetailActivity))
                }

            } else {
                toolbar.navigationIcon?.run {
                    DrawableCompat.setTint(DrawableCompat.wrap(this), R.color.color_939599.toResColor(this@FoodsDetailActivity))
                }
            }
        })
        textIndicator.visibility = View.VISIBLE
        DrawableCompat.setTint(DrawableCompat.wrap(textIndicator.background), R.color.black.toResColor(applicationContext))
        textIndicator.background.let {
            // Alpha runs from 0 to 255, so 60 gives the black indicator background about 24%
            // opacity.
            it.alpha = 60
        }
        // The total starts at 0 and is set in refresh once the image list is known.
        pageChangeCallback = PageChangeCallback(textIndicator, 0)

        bannerAdapter = BannerAdapter()
        viewPager.adapter = bannerAdapter
        foodsAdapter = FoodsDetailAdapter().apply {
            loadMoreModule.setOnLoadMoreListener {
                // Incrementing first means the first load-more after a refresh asks for page 2.
                pageIndex++
                loadMoreComment()
            }
        }

        recyclerView.run {
            val ctx = context
            layoutManager = LinearLayoutManager(ctx)
            adapter = foodsAdapter
            addItemDecoration(FoodsDetailItemDecoration(ctx))
        }
        // The !! throws if the activity was started without the id extra.
        id = intent.getStringExtra(KEY_ID)!!
        (comeHere.layoutParams as? ConstraintLayout.LayoutParams)?.run {
            horizontalWeight = 2f
        }
        contactMerchant.text = R.string.now_buy.toResString(applicationContext)
    }


    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, so the list is rebuilt from the first page each
        // time.
        pageIndex = 1
        refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this::pageChangeCallback.isInitialized) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        }
    }

    fun refresh() {
        // Both detail and comment results arrive through this observer; a CommentBean here is
        // appended rather than replacing rows.
        service.getFoodsDetail(id, "0005", pageIndex, pageSize).observe(this) {
            ObserverView(arrayOf(WeakReference(swipeRefreshLayout))).handleViewState(it)
            when (it) {
                is FoodsDetailBean -> {
                    // Replacing the data drops any comments loaded earlier and leaves the four
                    // fixed rows built by createData.
                    foodsAdapter.setNewInstance(it.data.createData().toMutableList())
                    comeHere.text = R.string.foods_tel.toResString(applicationContext) + it.data.restaurant.mobileNo
                    // The click listener captures the phone number from this response, so the call
                    // button uses the number from the latest refresh.
                    contactMerchant.setOnClickListener { view -> Extension.callMerchant(view.context, it.data.restaurant.mobileNo) }
                    bannerAdapter.setNewInstance(it.data.restaurant.imgList.map { imgData -> imgData.upadder }.toMutableList())
                    viewPager.run {
                        // The count is set before registering so the indicator has the total when
                        // page changes arrive.
                        pageChangeCallback.count = bannerAdapter.itemCount
                        registerOnPageChangeCallback(pageChangeCallback)
                        adapter = bannerAdapter
                    }
                }
                is CommentBean -> {
                    foodsAdapter.addData(it.createCommentList())
                }
            }
        }
    }

    private fun loadMoreComment() {
        service.getCommentList("0005", pageIndex, pageSize, id).observe(this) {
            when (it) {
                is CommentBean -> {
                    val count = it.data.items.size
                    foodsAdapter.addData(it.createCommentList())
                    if (foodsAdapter.loadMoreModule.isLoading) {
                        foodsAdapter.loadMoreModule.loadMoreComplete()
                    }
                    // A page shorter than pageSize, such as 7 of 10 items, ends paging; a full
                    // page of 10 keeps it open for another request.
                    if (count < pageSize) {
                        foodsAdapter.loadMoreModule.loadMoreEnd(true)
                    }
                }
            }
        }
    }

    /**
     * Each comment item becomes one comment row, kept in response order.
     */
    private fun CommentBean.createCommentList(): List<FoodsDetailEntity> {
        return this.data.items.map {
            FoodsDetailEntity(FoodsDetailEntity.FOODS_COMMENT).apply {
                commentItem = it
            }
        }
    }

    /**
     * Builds a header, a recommend group title, the recommend list and a comment group title, all
     * sharing this FoodsData; comment rows are added after them.
     */
    private fun FoodsData.createData(): List<FoodsDetailEntity> {
        // List order sets row order.
        return mutableListOf(
            FoodsDetailEntity(FoodsDetailEntity.FOODS_DETAIL_HEADER).apply {
                foodsData = this@createData
            },

            FoodsDetailEntity(FoodsDetailEntity.FOODS_GROUP_TITLE, FoodsDetailEntity.GROUP_RECOMMEND).apply {
                foodsData = this@createData
            },
            FoodsDetailEntity(FoodsDetailEntity.FOODS_RECOMMEND_LIST).apply {
                foodsData = this@createData
            },
            FoodsDetailEntity(FoodsDetailEntity.FOODS_GROUP_TITLE, FoodsDetailEntity.GROUP_COMMENT).apply {
                foodsData = this@createData
            }
        )
    }
}
