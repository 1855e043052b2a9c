/*
 * Shows one traffic entry's details: a header image pager with a page-counter text, and a
 * multi-type list below. launch passes the entry id as an intent extra, and initView reads it and
 * wires up the toolbar, pager and list. Every onStart calls refresh to fetch the detail again.
 * When a TrafficDetailBean arrives, the list is rebuilt from createDataSet, and the pager gets the
 * image URLs and a page callback sized to the image count.
 */
package com.lansanix.destination.ui.destination.traffic

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.traffic.TrafficDetailBean
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.scene.BannerAdapter
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.StatusBarUtil
import kotlinx.android.synthetic.main.collaps_title_recyclerview.*

/**
 * 交通详情信息
 */
class TrafficDetailActivity : BaseActivity() {
    companion object {
        const val KEY_ID = "key_id"
        /**
         * Starts the detail screen for the given entry id, stored under KEY_ID.
         */
        fun launch(context: Context, id: String) {
            context.startActivity(
                Intent(
                    context,
                    TrafficDetailActivity::class.java
                ).putExtra(KEY_ID, id)
            )
        }
    }

    private lateinit var trafficAdapter: TrafficAdapter
    private lateinit var bannerAdapter: BannerAdapter

    private lateinit var id: String
    override fun layoutRes(): Int = R.layout.collaps_title_recyclerview

    override fun initView(savedInstanceState: Bundle?) {
        with(Extension) {
            // Pushes the toolbar down by the status bar height so it sits below the status bar
            // rather than under it.
            toolbar.addMargin(
                top = StatusBarUtil.getStatusBarHeight(this@TrafficDetailActivity),
                isAdd = true
            )
        }
        toolbar.setNavigationOnClickListener { finish() }

        // 顶部图片
        pageChangeCallback = PageChangeCallback(textIndicator, 0)

        bannerAdapter = BannerAdapter()
        viewPager.adapter = bannerAdapter
        // 折叠时导航图标变灰，展开时为白色
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            toolbar.navigationIcon?.apply {
                val wrapped: Drawable = DrawableCompat.wrap(this)
                // verticalOffset is 0 only when the bar is fully expanded; any scroll toward
                // collapse gives a nonzero offset and the grey tint.
                if (verticalOffset != 0) {
                    DrawableCompat.setTint(wrapped, R.color.color_939599.toResColor(this@TrafficDetailActivity))
                } else {
                    DrawableCompat.setTint(wrapped, R.color.white.toResColor(this@TrafficDetailActivity))
                }
            }
        })

        val wrapDrawable: Drawable =
            DrawableCompat.wrap(textIndicator.background)
        DrawableCompat.setTint(wrapDrawable, R.color.black.toResColor(applicationContext))
        // Alpha runs from 0 to 255, so 60 leaves the black background about a quarter opaque
        // behind the page counter.
        textIndicator.background.alpha = 60

        trafficAdapter = TrafficAdapter(bundle = savedInstanceState)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = trafficAdapter
            addItemDecoration(TrafficDetailItemDecoration(context))
        }
        // The !! throws if the activity was started without a KEY_ID string extra.
        id = intent.getStringExtra(KEY_ID)!!
    }


    override fun onStart() {
        super.onStart()
        // Fetching here rather than in initView reloads the detail each time the screen becomes
        // visible again.
        refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::pageChangeCallback.isInitialized) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        }
    }

    private lateinit var pageChangeCallback: PageChangeCallback
    fun refresh() {
        service.getTrafficDetail(id, AppContext.get().loginManager.t?.usid).observe(this, Observer {
            // The shared handler reacts to the result's view state with no extra views; only a
            // TrafficDetailBean result fills the page.
            ObserverView<android.view.View>(arrayOf(), true).handleViewState(it)
            if (it is TrafficDetailBean) {

                // setNewInstance replaces the whole list, so repeated refreshes do not append
                // duplicate rows.
                trafficAdapter.setNewInstance(createDataSet(it).toMutableList())

                pageChangeCallback = PageChangeCallback(textIndicator, it.data.content.imgList.size)
                viewPager.registerOnPageChangeCallback(pageChangeCallback)

                // 顶部图片
                bannerAdapter.setNewInstance(it.data.content.imgList.map { imageBean -> imageBean.upadder }
                    .toMutableList())
                viewPager.adapter = bannerAdapter
            }
        })
    }

    // Starts with five nulls. Each add at index 0 to 4 inserts ahead of them, giving ten items.
    // filterNotNull then drops the nulls, leaving the header, the "交通指南" group, the guide, the
    // "周边推荐" group and the recommend row, in that order.
    private fun createDataSet(trafficDetailBean: TrafficDetailBean): List<TrafficEntity> {
        val listOf: MutableList<TrafficEntity?> = arrayOfNulls<TrafficEntity>(5).toMutableList()
        listOf.add(0, TrafficEntity(TrafficEntity.ITEM_TRAFFIC_HEADER).apply {
            dataDetail = trafficDetailBean.data
        })
        listOf.add(1, TrafficEntity(TrafficEntity.ITEM_TRAFFIC_GROUP).apply {
            title = "交通指南"
        })
        listOf.add(2, TrafficEntity(TrafficEntity.ITEM_TRAFFIC_GUIDE).apply {
            dataDetail = trafficDetailBean.data
        })
        listOf.add(3, TrafficEntity(TrafficEntity.ITEM_TRAFFIC_GROUP).apply {
            title = "周边推荐"
        })
        listOf.add(4, TrafficEntity(TrafficEntity.ITEM_RECOMMEND).apply {
            dataDetail = trafficDetailBean.data
        })
        return listOf.filterNotNull()
    }

}
