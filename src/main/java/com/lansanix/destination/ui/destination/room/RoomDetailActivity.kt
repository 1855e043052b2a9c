/*
 * Shows a hotel detail screen for the id passed in the launch intent: an image banner with a page
 * indicator, a list built from the detail response followed by paged comments, and a button that
 * calls the merchant. initView wires the toolbar, banner and list adapters once; every onResume
 * calls refresh, which resets to page 1 and replaces the list. The adapter's load-more callback
 * calls loadMoreComment, which appends further comment pages. pageIndex is shared by both paths
 * and steps back when a page fails. onDestroy unregisters the banner callback.
 */
package com.lansanix.destination.ui.destination.room

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.lansanix.destination.R
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.comment.CommentBean
import com.lansanix.destination.bean.room.RoomDetailBean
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

class RoomDetailActivity : BaseActivity() {
    companion object {
        const val KEY_ID = "key_id"
        /**
         * Puts the id under KEY_ID; initView reads it back with !!, so starting this activity
         * without the extra throws.
         */
        fun launch(context: Context, id: String) {
            context.startActivity(Intent(context, RoomDetailActivity::class.java).putExtra(KEY_ID, id))
        }
    }

    private lateinit var id : String
    private lateinit var pageChangeCallback : PageChangeCallback
    private lateinit var bannerAdapter: BannerAdapter
    private lateinit var roomDetailAdapter: RoomDetailAdapter
    /**
     * Comment page to request next: refresh sets it to 1, and each load-more adds one before
     * asking.
     */
    var pageIndex = 1
    val pageSize = 10
    override fun layoutRes(): Int {
        return R.layout.collaps_title_recycleview_with_bottom
    }

    override fun initView(savedInstanceState: Bundle?) {
        id = intent.getStringExtra(KEY_ID)!!
        toolbar.setNavigationOnClickListener {
            finish()
        }
        // Adds a top margin equal to the status bar height to the toolbar.
        toolbar.addMargin(0, StatusBarUtil.getStatusBarHeight(this), 0, 0, true)
        // At offset 0 (app bar fully expanded) the navigation icon is tinted white; any other
        // offset tints it grey. Without an icon the listener returns early.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (0 != verticalOffset) {
                DrawableCompat.setTint(
                    DrawableCompat.wrap(toolbar.navigationIcon ?: return@OnOffsetChangedListener),
                    R.color.color_939599.toResColor(this)
                )
            } else {
                DrawableCompat.setTint(
                    DrawableCompat.wrap(toolbar.navigationIcon ?: return@OnOffsetChangedListener),
                    R.color.white.toResColor(this)
                )
            }
        })
        textIndicator.visibility = View.VISIBLE
        DrawableCompat.setTint(
            DrawableCompat.wrap(textIndicator.background),
            R.color.black.toResColor(applicationContext)
        )
        // Drawable alpha runs 0 to 255, so 60 leaves the black indicator background mostly
        // see-through.
        textIndicator.background.alpha = 60
        // Starts with a count of 0; refresh sets the real count once images arrive.
        pageChangeCallback = PageChangeCallback(textIndicator, 0)
        bannerAdapter = BannerAdapter()
        viewPager.adapter = bannerAdapter
        roomDetailAdapter = RoomDetailAdapter()
        roomDetailAdapter.loadMoreModule.setOnLoadMoreListener {
            // Advances before the request; loadMoreComment steps it back if that page fails.
            pageIndex++
           loadMoreComment()
        }
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = roomDetailAdapter
        recyclerView.addItemDecoration(RoomDetailItemDecoration(recyclerView.context))
        //去这里
        (comeHere.layoutParams as? ConstraintLayout.LayoutParams)?.horizontalWeight = 2f
        //联系商家
        contactMerchant.text = R.string.now_buy.toResString(applicationContext)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the screen rebuilds the list and restarts
        // comment paging at page 1.
        refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback is only assigned in initView; this check keeps an unassigned lateinit from
        // throwing if the activity is destroyed before initView has run.
        if (::pageChangeCallback.isInitialized) {
            val viewPager = findViewById<ViewPager2>(R.id.viewPager)
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        }
    }
    fun refresh() {
        pageIndex = 1
        service.getHotelDetail(id, "0007", pageIndex, pageSize).observe(this, {
            // Each emitted value first goes to ObserverView along with contactMerchant. A
            // RoomDetailBean then rebuilds the list and a CommentBean appends comments; any other
            // value stops at ObserverView.
            ObserverView(arrayOf(WeakReference(contactMerchant)), true).handleViewState(it)
            when (it) {
                is RoomDetailBean -> {
                    // setNewInstance replaces the whole list, dropping any comment rows appended
                    // by earlier pages.
                    roomDetailAdapter.setNewInstance(createDataSet(it))
                    //去这里
                    comeHere.text = "${R.string.order_tel.toResString(applicationContext)}${it.data.hotel.mobileNo}"
                    contactMerchant.setOnClickListener { view ->
                        Extension.callMerchant(view.context, it.data.hotel.mobileNo)
                    }
                    val list = it.data.hotel.imgList.map { it.upadder }
                    bannerAdapter.setNewInstance(list.toMutableList())
                    // The count is set before the callback is registered, so the indicator uses
                    // the number of loaded images.
                    pageChangeCallback.count = bannerAdapter.itemCount
                    viewPager.registerOnPageChangeCallback(pageChangeCallback)
                    viewPager.adapter = bannerAdapter
                }
                is CommentBean -> {
                    roomDetailAdapter.addData(createCommentList(it))
                }
            }
        })
    }
    private fun loadMoreComment() {
        // Requests comment page pageIndex for this id with the same "0007" code that refresh uses.
        service.getCommentList(
            "0007",
            pageIndex,
            pageSize,
            id
        ).observe(this, {
            if (it is CommentBean) {
                roomDetailAdapter.addData(createCommentList(it))
                // A load-more is only marked complete while one is running.
                if (roomDetailAdapter.loadMoreModule.isLoading) {
                    roomDetailAdapter.loadMoreModule.loadMoreComplete()
                }
                // A short page means there are no more comments. For example, 7 items against a
                // pageSize of 10 ends loading, and the true argument is passed to loadMoreEnd; a
                // full page of 10 leaves load-more on.
                if (it.data.items.size < pageSize) {
                    roomDetailAdapter.loadMoreModule.loadMoreEnd(true)
                }
            } else if (it == LoadState.ERROR && roomDetailAdapter.loadMoreModule.isLoading) {
                // A failed page steps back so the next load-more asks it again.
                pageIndex--
                roomDetailAdapter.loadMoreModule.loadMoreFail()
            }
        })
    }

    private fun createCommentList(
        commentBean: CommentBean
    ): MutableList<RoomDetailEntity> {
        // Each comment becomes its own ROOM_COMMENT row.
        return commentBean.data.items.mapTo(mutableListOf()) {
            RoomDetailEntity(RoomDetailEntity.ROOM_COMMENT).apply {
                setCommentItem(it)
            }
        }
    }
    /**
     * Order is header, house title only when houses exist, houses, base info title, facilities,
     * comment title. Two houses give 7 entries; no houses give 4.
     */
    private fun createDataSet(roomDetailBean: RoomDetailBean): MutableList<RoomDetailEntity> {
        val data = mutableListOf(
            RoomDetailEntity(RoomDetailEntity.ROOM_DETAIL_HEADER).apply {
                setCollectInfo(roomDetailBean.data.collectInfo)
                hotel = roomDetailBean.data.hotel
            }
        )
        if (!roomDetailBean.data.house.isNullOrEmpty()) {
            data.add(RoomDetailEntity(RoomDetailEntity.ROOM_GROUP_TITLE, RoomDetailEntity.GROUP_ROOM_TYPE))
        }
        // When there are no houses, this adds nothing and no room group title was added above.
        data.addAll(roomDetailBean.data.house.map {
            RoomDetailEntity(RoomDetailEntity.ROOM_TYPE_ITEM).apply {
                house = it
            }
        })
        data.add(RoomDetailEntity(RoomDetailEntity.ROOM_GROUP_TITLE, RoomDetailEntity.GROUP_BASE_INFO))
        // A single info row holds the facilities list, the hotel's facilitiesNos and the hotel.
        data.add(RoomDetailEntity(RoomDetailEntity.ROOM_INFO_ITEM).apply {
            facilities = roomDetailBean.data.facilities
            setFacilitiesNos(roomDetailBean.data.hotel.facilitiesNos)
            hotel = roomDetailBean.data.hotel
        })
        // The comment title row also holds the hotel; the ROOM_COMMENT rows that loadMoreComment
        // appends follow it at the end of the list.
        data.add(RoomDetailEntity(RoomDetailEntity.ROOM_GROUP_TITLE, RoomDetailEntity.GROUP_COMMENT).apply {
            hotel = roomDetailBean.data.hotel
        })
        return data
    }
}
