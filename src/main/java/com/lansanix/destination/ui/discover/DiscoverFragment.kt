/*
 * Shows a discover feed as a list with several row types. refresh requests one page of discover
 * data, turns its banner, favourite and hot sections into DiscoverItemEntity rows and appends them
 * to the adapter. bindAdapterView then fills each row in the layout that initItemView assigns to
 * its type. The banner row also starts a coroutine that moves the pager forward on each tick. The
 * coroutine's Job is kept in timeTrigger so that binding the banner again does not start a second
 * loop.
 */
package com.lansanix.destination.ui.discover

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.base.MultiListFragment
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.base.WebViewDetailActivity
import com.lansanix.destination.bean.discover.DiscoverBean
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.ui.scene.LoopBannerAdapter
import com.lansanix.destination.ui.view.ViewPagerLineIndicator
import com.lansanix.destination.utils.Extension.addMargin
import com.lansanix.destination.utils.Extension.catchException
import com.lansanix.destination.utils.Extension.getDp
import com.lansanix.destination.utils.Extension.nextPage
import com.lansanix.destination.utils.Extension.replaceUnderLineDate
import com.lansanix.destination.utils.LogUtils
import com.lansanix.destination.utils.StatusBarUtil
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class DiscoverFragment : MultiListFragment<DiscoverItemEntity>() {

    /**
     * Job of the banner auto-scroll loop; it is lateinit, so its initialized state is checked
     * before the first banner bind.
     */
    private lateinit var timeTrigger: Job

    /**
     * Maps each item type constant to the layout inflated for its rows; the favourite row holds a
     * nested RecyclerView.
     */
    override fun initItemView(): Map<Int, Int> {
        return mapOf(
            DiscoverItemEntity.BANNER to R.layout.wrap_view_pager,
            DiscoverItemEntity.FAVOURITE to R.layout.recyclerview,
            DiscoverItemEntity.HOT to R.layout.item_scene_favorite_layout,
            DiscoverItemEntity.GROUP to R.layout.item_group_layout
        )
    }

    override fun bindAdapterView(holder: BaseViewHolder, item: DiscoverItemEntity) {
        // Clears any listener left on a recycled view, because only HOT rows set one below.
        holder.itemView.setOnClickListener(null)
        when (item.itemType) {
            DiscoverItemEntity.FAVOURITE -> {
                holder.getView<RecyclerView>(R.id.recyclerView).run {
                    // A new horizontal layout manager and FavouriteAdapter are created on every
                    // bind, filled from the favourite bean's hotScenic list.
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    val adapter = FavouriteAdapter()
                    adapter.setNewInstance(item.favouriteBean!!.data!!.hotScenic.toMutableList())
                    this.adapter = adapter
                    // Without this guard, a recycled nested list would gain one more decoration on
                    // each bind.
                    if (itemDecorationCount < 1) addItemDecoration(FineItemDecoration())
                }
            }
            DiscoverItemEntity.HOT -> {
                // A failed image load shows the app logo through Glide's error drawable; the load
                // call itself runs inside catchException.
                catchException {
                    holder.getView<ImageView>(R.id.Img).run {
                        Glide.with(this).load(item.hotItem!!.amtopics).centerCrop().error(R.mipmap.new_applogo)
                            .into(this)
                    }
                }
                // HOT rows reuse the favourite-scene layout, so its user name and avatar views are
                // hidden.
                holder.getView<View>(R.id.userNameTxt).visibility = View.GONE
                holder.getView<View>(R.id.userImg).visibility = View.GONE
                holder.getView<TextView>(R.id.titleTxt).text = item.hotItem!!.amtopicf
                holder.getView<TextView>(R.id.dateTxt).run {
                    text = item.hotItem!!.dtmakedate.replaceUnderLineDate()
                }
                holder.itemView.setOnClickListener {
                    // Opens the detail page for this item's amid, with fixed type and title
                    // arguments.
                    WebViewDetailActivity.launch(context!!, "0006", "攻略", item.hotItem!!.amid.toString())
                }
            }
            DiscoverItemEntity.GROUP -> {
                holder.getView<TextView>(R.id.groupTitle).text = item.title
            }
            DiscoverItemEntity.BANNER -> {
                holder.getView<View>(R.id.bannerParent).run {
                    // The banner box is the status-bar height plus 167dp tall; the pager below
                    // gets a top margin of that same status-bar height.
                    layoutParams.height = StatusBarUtil.getStatusBarHeight(context) + getDp(167).toInt()
                }
                (holder.getView(R.id.viewPager) as ViewPager2).run {
                    adapter =
                        (LoopBannerAdapter<String>(context).apply {
                            // The pager pages are the banner URLs, and the indicator count uses
                            // the same listBanner, so both must be non-null here.
                            setNewInstance(item.bannerBean!!.data?.listBanner!!.map {
                                it.url
                            }.toMutableList())
                        })
                    holder.getView<ViewPagerLineIndicator>(R.id.viewPagerIndicator)
                        .setViewPager2(this, item.bannerBean!!.data?.listBanner!!.size)
                    (this as View).addMargin(0, StatusBarUtil.getStatusBarHeight(context), 0, 0, true)
                    // Start the banner auto-scroll only once
                    if (!::timeTrigger.isInitialized || !timeTrigger.isActive) {
                        // The loop is tied to viewLifecycleOwner, so it stops with the fragment's
                        // view and may be restarted on a later banner bind.
                        timeTrigger =
                            viewLifecycleOwner.lifecycleScope.launch {
                                // Each value emitted by timeTrigger(8000) moves the pager one
                                // page, using the holder captured when the loop started.
                                services.timeTrigger(8000).collect {
                                    holder.getView<ViewPager2>(R.id.viewPager).nextPage()
                                }
                            }
                    }
                }
            }
        }
    }

    override fun refresh() {
        // Asks for page pageIndex with pageSize items; the third argument is false only for the
        // first page.
        services.getDiscovers(pageIndex, pageSize, pageIndex != 1).observe(this, Observer { data ->
            LogUtils.logD("DIS:$pageIndex\t$data")
            // Only the first page drives the swipe-refresh state; later pages report through the
            // load-more module.
            if (pageIndex == 1) {
                ObserverView(arrayOf(WeakReference(view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)))).handleViewState(data)
            }
            // Rows are only appended. For example, a first page with all three sections gives
            // banner, group title, favourite, group title, then N hot rows, while a later page
            // with only hotBean adds just hot rows.
            when (data) {
                is DiscoverBean -> {
                    data.bannerBean?.run {
                        adapter.addData(DiscoverItemEntity(DiscoverItemEntity.BANNER).apply {
                            bannerBean = this@run
                        })
                    }
                    data.favouriteBean?.run {
                        adapter.addData(DiscoverItemEntity(DiscoverItemEntity.GROUP).apply {
                            title = R.string.favourite_place.toResString(context!!)
                        })
                        adapter.addData(DiscoverItemEntity(DiscoverItemEntity.FAVOURITE).apply { favouriteBean = this@run })
                    }
                    data.hotBean?.run {
                        if (pageIndex == 1) adapter.addData(DiscoverItemEntity(DiscoverItemEntity.GROUP).apply {
                            title = R.string.hot_place.toResString(context!!)
                        })
                        adapter.addData(this.data!!.items.map { DiscoverItemEntity(DiscoverItemEntity.HOT).apply { hotItem = it } })
                        // With pageSize 10, a page of 7 items marks the end and stops further
                        // load-more requests.
                        if (this.data!!.items.size < pageSize) adapter.loadMoreModule.loadMoreEnd()
                    }
                    adapter.setEmptyView(R.layout.empty_layout)
                    if (adapter.loadMoreModule.isLoading) adapter.loadMoreModule.loadMoreComplete()
                }
                // An error result ends the current load-more attempt as failed.
                LoadState.ERROR -> loadMoreFailed()
            }
        })
    }

    /**
     * Separator between rows, drawn in color_f2f3f5.
     */
    override fun itemDecoration(): RecyclerView.ItemDecoration =
        DiscoverItemDecoration(R.color.color_f2f3f5.toResColor(context!!))


}
