/*
 * Drives the rows of a multi-type list on a travel card detail screen: each instance reports the
 * row type it was built with and fills that row through one of three bind methods. bindHeader and
 * bindTicket read the shared travelCardProDetail and do nothing until it is set. The header wires
 * a favourite star that refreshes adapter position 0. The ticket row opens booking notes or starts
 * a purchase with a TravelCardProInfo. bindRecommend builds a tabbed pager of horizontal lists and
 * caches the fetched pages in dataSet, reusing them only while the region captured at construction
 * is still current.
 */
package com.lansanix.destination.ui.scene.travelcardpro

import android.app.Application
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.recommend.RecommendBean
import com.lansanix.destination.bean.recommend.createRecommendItem
import com.lansanix.destination.bean.recommend.RecommendItem
import com.lansanix.destination.bean.traffic.CollectInfoItem
import com.lansanix.destination.bean.travelcardpro.TravelCardProDetail
import com.lansanix.destination.bean.travelcardpro.toTravelCardProInfo
import com.lansanix.destination.extension.getActivity
import com.lansanix.destination.extension.setPaddingLeft
import com.lansanix.destination.extension.setPaddingRight
import com.lansanix.destination.extension.setPaddingTop
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.ui.destination.recommend.RecommendAdapter
import com.lansanix.destination.ui.destination.recommend.RecommendItemDecoration
import com.lansanix.destination.ui.view.JustifyTextView
import com.lansanix.destination.ui.view.dialog.WebViewDialog
import com.lansanix.destination.utils.Extension.collectManager
import com.lansanix.destination.utils.Extension.formatLevel
import com.lansanix.destination.utils.Extension.getDp
import com.lansanix.destination.utils.Extension.showMoreAfterClick
import com.lansanix.destination.viewmodel.NetworkViewModel

/**
 * The constructor argument is returned unchanged as itemType; groupType and groupTitle are
 * separate fields that default to GROUP_NONE and null.
 */
class TravelCardProDetailItemEntity(private val itemViewType: Int) : MultiItemEntity {

    /**
     * ITEM_* values 0–5 are row view types, while GROUP_* values 100–103, plus -1 for none, sit in
     * a separate range from them.
     */
    companion object {
        const val ITEM_HEADER = 0

        const val ITEM_GUIDE = 1

        const val ITEM_RECOMMEND = 2

        const val ITEM_GROUP = 3

        const val ITEM_BASE_INFO = 4

        const val ITEM_TICKET = 5

        const val GROUP_TICKET = 100

        const val GROUP_BASE_INFO = 101

        const val GROUP_GUIDE = 102

        const val GROUP_RECOMMEND = 103

        const val GROUP_NONE = -1
    }

    var groupTitle: String? = null
    var groupType: Int = GROUP_NONE
    /**
     * Holds the region id read from AppContext when the entity was created and is never reassigned
     * here, so bindRecommend can tell whether the region has changed since then.
     */
    private var iregionalid = AppContext.iregionalid

    var travelCardProDetail: TravelCardProDetail? = null

    /**
     * Assigned only when a recommendation response arrives; bindRecommend checks isInitialized
     * first, because reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var dataSet: List<List<RecommendItem>>

    override val itemType: Int
        get() = itemViewType

    /**
     * Tab labels are indexed by pager position, so a page at position 4 or later would have no
     * label and would throw.
     */
    @Suppress("SpellCheckingInspection")
    private val recommendTitleArrays = arrayOf(
        "景点", "美食", "酒店", "特产",
    )

    /**
     * Copying the property into a local lets the null check smart-cast it; when it is null the row
     * keeps whatever the layout already shows.
     */
    fun bindHeader(holder: BaseViewHolder, adapter: TravelCardProDetailAdapter) {
        val travelCardProDetail = travelCardProDetail
        if (travelCardProDetail != null) {
            val sceneTag = holder.getView<TextView>(R.id.sceneTag)

            val drawable = DrawableCompat.wrap(sceneTag.background)
            // The tint colour is resolved from the resource id against the tag's own context.
            DrawableCompat.setTint(drawable, R.color.color_fff1e0.toResColor(sceneTag.context))

            sceneTag.text = formatLevel(travelCardProDetail.data.data.szgrade)

            holder.getView<TextView>(R.id.titleTxt).text = travelCardProDetail.data.data.szscenicname

            val scrollTxt = holder.getView<JustifyTextView>(R.id.sceneDescTxt)
            scrollTxt.text = travelCardProDetail.data.data.szsimpleintroduction
            scrollTxt.showMoreAfterClick()

            holder.getView<TextView>(R.id.periodTxt).text = "营业时间    ${travelCardProDetail.data.data.businesshours}"

            holder.getView<TextView>(R.id.addressTxt).apply {
                text = "地址    ${travelCardProDetail.data.data.szaddress}"
                visibility = View.VISIBLE
            }

            holder.getView<TextView>(R.id.telTxt).apply {
                // A missing phone number leaves only the label, with nothing after it.
                text = "电话    ${travelCardProDetail.data.data.szphone ?: ""}"
                visibility = View.VISIBLE
            }

            // initCollectInfo makes sure a non-null list stored on the model is passed; the
            // callback redraws adapter position 0.
            holder.getView<ImageView>(R.id.star)
                .collectManager("0011", "景区", "${travelCardProDetail.data.data.iscenicid}", travelCardProDetail.data.data.szscenicname, initCollectInfo(travelCardProDetail)) {
                    adapter.notifyItemChanged(0)
                }
        }
    }

    /**
     * Creates an empty list on the model the first time collectInfo is null and returns that same
     * stored instance, so later calls and the star share one list.
     */
    private fun initCollectInfo(travelCardProDetail: TravelCardProDetail): MutableList<CollectInfoItem> {
        return if (travelCardProDetail.data.data.collectInfo == null) {
            travelCardProDetail.data.data.collectInfo = mutableListOf()
            travelCardProDetail.data.data.collectInfo
        } else {
            travelCardProDetail.data.data.collectInfo
        }
    }

    /**
     * Like the header, this does nothing while travelCardProDetail is null; the price text is
     * always set to "0".
     */
    fun bindTicket(holder: BaseViewHolder) {
        val travelCardProDetail = travelCardProDetail
        if (travelCardProDetail != null) {
            holder.getView<TextView>(R.id.ticketNameTxt).text = travelCardProDetail.data.data.szcrowdkindname
            holder.getView<TextView>(R.id.priceTxt).text = "0"
            holder.getView<View>(R.id.orderMustKnowTxt).setOnClickListener {
                with(WebViewDialog(it.context)) {
                    loadText(travelCardProDetail.data.strbookdescription)
                    show()
                }
            }
            holder.getView<TextView>(R.id.buyBtn).setOnClickListener {
                // Reads the property again when clicked, not the local copy, and converts its data
                // to the Parcelable TravelCardProInfo for the purchase screen.
                BuyTravelCardProActivity.launch(it.getActivity(), this@TravelCardProDetailItemEntity.travelCardProDetail!!.data.toTravelCardProInfo())
            }
        }
    }

    /**
     * Each bind creates a new page adapter and tab mediator, then fills the pages from the cache
     * or from a network request.
     */
    fun bindRecommend(holder: BaseViewHolder) {

        val tabLayout = holder.getView<TabLayout>(R.id.tabLayout)
        tabLayout.setTabIndicatorFullWidth(true)
        val viewPager2 = holder.getView<ViewPager2>(R.id.viewPager)
        // getDp results are truncated by toInt before being used as pixel sizes.
        viewPager2.layoutParams.height = getDp(197).toInt()
        viewPager2.setPaddingTop(getDp(17).toInt())
        viewPager2.setPaddingLeft(getDp(12).toInt())
        viewPager2.setPaddingRight(getDp(12).toInt())
        // Each page is one List<RecommendItem>, shown as a horizontal RecyclerView with its own
        // RecommendAdapter.
        val recommendSubAdapter = object : BaseQuickAdapter<List<RecommendItem>, BaseViewHolder>(R.layout.item_recommend) {
            override fun convert(holder: BaseViewHolder, item: List<RecommendItem>) {

                val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)

                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)

                val recommendAdapter = RecommendAdapter()

                recommendAdapter.setNewInstance(item.toMutableList())

                recyclerView.adapter = recommendAdapter

                // A recycled page already has its decoration, so this adds it only once instead of
                // stacking spacing on each rebind.
                if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(RecommendItemDecoration())
            }
        }

        viewPager2.adapter = recommendSubAdapter

        // attach links tab positions to pager pages and labels each tab from recommendTitleArrays.
        TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
            tab.text = recommendTitleArrays[position]
        }.attach()

        // Reuse the loaded recommendations while the region is unchanged, otherwise load them again
        if (this::dataSet.isInitialized && iregionalid == AppContext.iregionalid) {
            (viewPager2.adapter as? BaseQuickAdapter<List<RecommendItem>, BaseViewHolder>)?.setNewInstance(dataSet.toMutableList())
        } else {
            // AndroidViewModelFactory.create builds a new NetworkViewModel on every call instead
            // of taking one from a store; the observer is tied to the hosting activity's
            // lifecycle.
            ViewModelProvider.AndroidViewModelFactory.getInstance(
                holder.itemView.getActivity().applicationContext as Application
            ).create(NetworkViewModel::class.java).getHotRecommend().observe(holder.itemView.getActivity() as LifecycleOwner, Observer {
                ObserverView<View>(emptyArray(), true).handleViewState(it)
                // Only a RecommendBean fills the pager; other emitted values end after
                // handleViewState.
                val viewModel = it as? RecommendBean
                // The converted pages are saved in dataSet as they are shown, so a later bind in
                // the same region reuses them without a new request.
                if (viewModel != null) {
                    (viewPager2.adapter as? BaseQuickAdapter<List<RecommendItem>, BaseViewHolder>)?.setNewInstance(viewModel.createRecommendItem().toMutableList().also { dataSet ->
                        this.dataSet = dataSet
                    })
                }
            })
        }
    }
}
