/*
 * Binds a multi-type list for a traffic detail page: a header with name, description, phone,
 * address and a collect star; a guide row with a map WebView and bus text; a recommendation row
 * with tabs over a ViewPager2; and group title rows. The init block ties each item type to a
 * layout, and convert dispatches on itemType. The recommendation pages come from dataSet when it
 * is set and the region id captured at construction still equals AppContext.iregionalid. Otherwise
 * they come from a NetworkViewModel request observed on the host activity, whose result also fills
 * dataSet. Every branch except the group row reads item.dataDetail with !!, so those items need a
 * non-null dataDetail.
 */
package com.lansanix.destination.ui.destination.traffic

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.recommend.RecommendBean
import com.lansanix.destination.bean.recommend.RecommendItem
import com.lansanix.destination.bean.recommend.createRecommendItem
import com.lansanix.destination.bean.traffic.CollectInfoItem
import com.lansanix.destination.extension.setPaddingTop
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.destination.recommend.RecommendAdapter
import com.lansanix.destination.ui.destination.recommend.RecommendItemDecoration
import com.lansanix.destination.ui.view.JustifyTextView
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.viewmodel.NetworkViewModel
import com.lansanix.yilvbao.app.R as AppR
import com.tencent.smtt.sdk.WebView
import java.lang.ref.WeakReference

class TrafficAdapter(list: MutableList<TrafficEntity> = mutableListOf(), var bundle: Bundle?) :
    BaseMultiItemQuickAdapter<TrafficEntity, BaseViewHolder>(list) {

    /**
     * Holds the recommendation pages from the last successful request. It is written only inside
     * the LiveData observer and read only after an isInitialized check.
     */
    private lateinit var dataSet: List<List<RecommendItem>>

    /**
     * Region id read once when the adapter is built and compared at each recommend bind to decide
     * whether dataSet can be reused.
     */
    private var iregionalid:String = AppContext.iregionalid

    /**
     * Tab titles looked up by page index in onConfigureTab, so the pager must hold no more than
     * four pages.
     */
    private val recommendTitleArrays = arrayOf("景点", "美食", "酒店", "特产")

    init {
        addItemType(TrafficEntity.ITEM_TRAFFIC_HEADER, R.layout.item_traffic_detail_header)
        addItemType(TrafficEntity.ITEM_TRAFFIC_GUIDE, R.layout.item_scene_traffic_guide_layout)
        addItemType(TrafficEntity.ITEM_RECOMMEND, R.layout.tab_layout)
        addItemType(TrafficEntity.ITEM_TRAFFIC_GROUP, R.layout.item_scene_group_layout)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: TrafficEntity) {

        when (item.itemType) {
            TrafficEntity.ITEM_TRAFFIC_HEADER -> {

                holder.getView<TextView>(AppR.id.titleTxt)?.text = item.dataDetail!!.content.name
                holder.getView<JustifyTextView>(R.id.trafficDesc)?.apply {
                    text = item.dataDetail!!.content.introduce
                    Extension.showMoreAfterClick(this)
                }
                holder.getView<TextView>(AppR.id.telTxt)?.text = "${(R.string.telephone.toResString(context))}   ${item.dataDetail!!.content.mobileNo}"
                holder.getView<TextView>(AppR.id.addressTxt)?.text = "${(R.string.address.toResString(context))}   ${item.dataDetail!!.content.address}"
                holder.getView<ImageView>(AppR.id.star)?.apply {
                    // The callback rebinds adapter position 0, so the header item is expected to
                    // sit first in the list.
                    Extension.collectManager(
                        this,
                        "0010",
                        "交通",
                        item.dataDetail!!.content.id,
                        item.dataDetail!!.content.name,
                        initCollectInfo(item)
                    ) {
                        notifyItemChanged(0)
                    }
                }
            }
            TrafficEntity.ITEM_TRAFFIC_GUIDE -> {
                holder.getView<WebView>(R.id.webMapView)?.apply {
                    if (item.dataDetail!!.content.address.isNullOrEmpty() || item.dataDetail!!.content.longitude.isNullOrEmpty() || item.dataDetail!!.content.latitude.isNullOrEmpty()) {
                        visibility = View.GONE
                    } else {
                        Extension.loadMapImg(
                            this,
                            item.dataDetail!!.content.address,
                            item.dataDetail!!.content.longitude.toDouble(),
                            item.dataDetail!!.content.latitude.toDouble()
                        )
                    }
                }
                // Uses safe calls here, so a null guide just clears the text.
                holder.getView<TextView>(R.id.busTxt)?.text = item.dataDetail?.content?.guide
            }
            TrafficEntity.ITEM_RECOMMEND -> {
                // 关联 TabLayout 和 ViewPager2
                holder.getView<TabLayout>(AppR.id.tabLayout)?.apply {
                    isTabIndicatorFullWidth = true
                    Extension.boldText(this)
                }?.run {
                    val viewPager2 = holder.getView<ViewPager2>(AppR.id.viewPager)
                    with(viewPager2) {
                        // Fixed pager height of 197 dp plus a 17 dp top padding.
                        layoutParams.height =
                            Extension.getDp(197).toInt()
                        setPaddingTop(Extension.getDp(7 + 10).toInt())
                        val recommendPagerAdapter =
                            object : BaseQuickAdapter<List<RecommendItem>, BaseViewHolder>(R.layout.item_recommend) {
                                override fun convert(holder: BaseViewHolder, item: List<RecommendItem>) {
                                    holder.getView<RecyclerView>(AppR.id.recyclerView)?.run {
                                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                                        //设置适配器
                                        val recommendAdapter = RecommendAdapter()
                                        recommendAdapter.setNewInstance(item.toMutableList())
                                        this.adapter = recommendAdapter
                                        // Recycled page views keep their decorations, so one is
                                        // added only when none exist yet; otherwise spacing would
                                        // stack on each rebind.
                                        if (itemDecorationCount == 0) addItemDecoration(RecommendItemDecoration())
                                    }
                                }
                            }
                        adapter = recommendPagerAdapter

                        // The pager adapter is assigned first because TabLayoutMediator.attach
                        // needs the ViewPager2 to already have an adapter.
                        TabLayoutMediator(this@run, this, object : TabLayoutMediator.TabConfigurationStrategy {
                            override fun onConfigureTab(
                                tab: TabLayout.Tab,
                                i: Int
                            ) {
                                tab.text = recommendTitleArrays[i]
                            }
                        }).attach()
                        // Example: the first bind finds no dataSet and starts a request. A later
                        // rebind after the result arrived, in the same region, reuses the cached
                        // pages without a new request.
                        if (this@TrafficAdapter::dataSet.isInitialized && iregionalid == AppContext.iregionalid) {
                            (this.adapter as? BaseQuickAdapter<List<RecommendItem>, BaseViewHolder>)?.setNewInstance(
                                dataSet as MutableList<List<RecommendItem>>
                            )
                        } else {
                            // AndroidViewModelFactory needs the Application. Calling create
                            // directly builds a new NetworkViewModel on each uncached bind instead
                            // of one kept by a ViewModelStore.
                            val context = this@TrafficAdapter.context.applicationContext as Application
                            val netViewModel =
                                ViewModelProvider.AndroidViewModelFactory.getInstance(context)
                                    .create(NetworkViewModel::class.java)
                            val liveDataRes =
                                netViewModel.getAroundRecommend(item.dataDetail!!.content.id)
                            // Observation follows the lifecycle of the hosting activity, so the
                            // adapter's context must be a BaseActivity or this cast throws.
                            liveDataRes.observe(this@TrafficAdapter.context as BaseActivity, object : Observer<Any?> {
                                override fun onChanged(state: Any?) {
                                    // Every emitted state goes to ObserverView first, before the
                                    // type check below.
                                    ObserverView(arrayOf<WeakReference<View>>(), true).handleViewState(
                                        state
                                    )
                                    // Only a RecommendBean fills the pager. The same converted
                                    // list is stored in dataSet so later binds can reuse it.
                                    if (state is RecommendBean)
                                        (viewPager2.adapter as? BaseQuickAdapter<List<RecommendItem>, BaseViewHolder>)?.setNewInstance(state.createRecommendItem(true).toMutableList().also {
                                            dataSet = it
                                        })
                                }
                            })
                        }
                    }
                }
            }
            TrafficEntity.ITEM_TRAFFIC_GROUP -> {
                holder.getView<TextView>(AppR.id.titleTxt)?.text = item.title
            }

        }
    }

    /**
     * Returns the existing collectInfo list. If it is null, it first stores a new empty list on
     * the detail and returns that same list.
     */
    private fun initCollectInfo(item: TrafficEntity): MutableList<CollectInfoItem> {
        return if (item.dataDetail!!.collectInfo == null) {
            item.dataDetail!!.collectInfo = mutableListOf()
            item.dataDetail!!.collectInfo!!
        } else {
            item.dataDetail!!.collectInfo!!
        }
    }
}
