/*
 * Binds the rows of one scenic-spot ticket tab, choosing among four layouts by itemType: group
 * titles, ticket rows, a traffic row and a recommendation pager. Ticket rows open the booking
 * notes in a WebViewDialog and start BuySceneTicketActivity with an OrderInfoParam built from the
 * row. The traffic row hands its web view to SceneDetailMapAction and renders the location text as
 * HTML. The recommendation row links a TabLayout to a ViewPager2 and fills it from the hosting
 * activity's hot-recommendation service.
 */
package com.lansanix.destination.ui.scene

import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lansanix.destination.R
import com.lansanix.destination.bean.recommend.RecommendBean
import com.lansanix.destination.bean.recommend.createRecommendItem
import com.lansanix.destination.extension.getActivity
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.ui.view.dialog.WebViewDialog
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.Extension.format
import com.tencent.smtt.sdk.WebView
import java.text.SimpleDateFormat

/**
 * One ticket tab of a scenic spot: its ticket kinds with their prices, then the traffic guide and
 * the hot recommendations. Buying a price row opens the order screen for that ticket.
 */
class SceneDetailAdapter(list: MutableList<SceneDetailEntity> = mutableListOf(), pageType: Int = SceneDetailEntity.SCENE_NORMAL_TICKET) :
    BaseMultiItemQuickAdapter<SceneDetailEntity, BaseViewHolder>(list) {

    /**
     * Tab titles by page position. The mediator reads the entry at each tab's position, so the
     * pager must not have more pages than this array has entries.
     */
    private val recommendTitleArrays = arrayOf("景点", "美食", "酒店", "特产")

    /**
     * Each itemType gets its layout here, and convert must handle the same four types.
     */
    init {
        addItemType(SceneDetailEntity.SCENE_GROUP_ITEM, R.layout.item_scene_group_layout)
        addItemType(SceneDetailEntity.SCENE_CONTENT_ITEM, R.layout.item_scene_content_layout)
        addItemType(SceneDetailEntity.SCENE_RECOMMEND, R.layout.tab_layout)
        addItemType(SceneDetailEntity.SCENE_TRAFFIC_ITEM, R.layout.item_scene_traffic_guide_layout)
    }

    override fun convert(holder: BaseViewHolder, item: SceneDetailEntity) {
        when (item.itemType) {
            SceneDetailEntity.SCENE_GROUP_ITEM -> holder.getView<TextView>(R.id.titleTxt).text = item.titleName
            SceneDetailEntity.SCENE_CONTENT_ITEM -> bindTicket(holder, item)
            SceneDetailEntity.SCENE_TRAFFIC_ITEM -> {
                SceneDetailMapAction(holder.getView<WebView>(R.id.webMapView), item).invoke()
                // A null szlocation shows as empty text, and FROM_HTML_MODE_LEGACY separates block
                // elements with blank lines.
                holder.getView<TextView>(R.id.busTxt).text = HtmlCompat.fromHtml(
                    item.groupTicketsData.data.provider.szlocation ?: "",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }
            SceneDetailEntity.SCENE_RECOMMEND -> bindRecommend(holder)
        }
    }

    private fun bindTicket(holder: BaseViewHolder, item: SceneDetailEntity) {
        holder.getView<TextView>(R.id.ticketNameTxt).text = item.titleName
        holder.getView<TextView>(R.id.priceTxt).text = "${item.price}"
        holder.getView<TextView>(R.id.orderMustKnowTxt).setOnClickListener {
            with(WebViewDialog(it.context)) {
                // The notes come from the shared group ticket data, so every ticket row of one
                // group shows the same text.
                loadText(item.groupTicketsData.data.strbookdescription)
                show()
            }
        }
        holder.getView<TextView>(R.id.buyBtn).setOnClickListener {
            // A normal ticket is ordered by its ticket code and crowd kind; an annual card or a
            // combo ticket by its price id and ticket type. The play day starts as today.
            val normal = item.pageType == SceneDetailEntity.SCENE_NORMAL_TICKET
            // Only productId moves between fields by page type. ticketTypeId and itickettypeid are
            // sent either way, the unused field is left empty, and realName goes to the order
            // screen apart from the parameters.
            BuySceneTicketActivity.launch(
                it.context,
                OrderInfoParam(
                    iscenicid = item.groupTicketsData.data.iscenicid.toLong(),
                    playtime = System.currentTimeMillis().format(SimpleDateFormat("yyyy-MM-dd")),
                    sztickettypecode = if (normal) item.productId else "",
                    icrowdkindid = item.ticketTypeId,
                    icrowdkindpriceid = if (normal) "" else item.productId,
                    itickettypeid = item.itickettypeid,
                    ticketGroupType = item.pageType
                ),
                item.realName
            )
        }
    }

    private fun bindRecommend(holder: BaseViewHolder) {
        val tabLayout = holder.getView<TabLayout>(R.id.tabLayout)
        val viewPager2 = holder.getView<ViewPager2>(R.id.viewPager)
        // The pager's height is fixed to 197dp in pixels, whatever the layout file gives.
        viewPager2.layoutParams.height = Extension.getDp(197).toInt()
        val rowAdapter = RecommendRowAdapter(R.layout.item_recommend)
        viewPager2.adapter = rowAdapter
        // attach() needs the adapter already set, which the line above does; the mediator then
        // creates one tab per page and names it from recommendTitleArrays.
        TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
            tab.text = recommendTitleArrays[position]
        }.attach()
        val activity = holder.itemView.getActivity()
        // Only a RecommendBean fills the pager, through createRecommendItem; any other value
        // leaves the pages as they were.
        activity.service.getHotRecommend().observe(activity) {
            if (it is RecommendBean) rowAdapter.setNewInstance(it.createRecommendItem().toMutableList())
        }
    }

    /**
     * Shows "page/count" for the banner of the scenic spot.
     */
    class PageSelectedCallback(private val textView: TextView, private val viewPager2: ViewPager2) :
        ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Positions are zero-based, so page index 2 of 5 shows "3/5" followed by the unit
            // string; without an adapter the count reads 0.
            textView.text = "${position + 1}/${viewPager2.adapter?.itemCount ?: 0}${R.string.ticket_num_unit.toResString(textView.context)}"
        }
    }
}
