/*
 * Shows the detail rows in a list with several row types. Each item type number is tied to a
 * layout, and these numbers must match the ones createDataSet uses in the activity. convert
 * chooses the binding by itemType. Header, ticket and recommend rows bind through methods on the
 * item entity. Title and traffic guide rows are bound here from the shared TravelCardProDetail.
 */
package com.lansanix.destination.ui.scene.travelcardpro

import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.utils.Extension.catchException
import com.lansanix.destination.utils.Extension.loadMapImg
import com.tencent.smtt.sdk.WebView

class TravelCardProDetailAdapter : BaseMultiItemQuickAdapter<TravelCardProDetailItemEntity, BaseViewHolder>() {
    init {
        // Maps each itemType to the layout its row inflates. For example, type 3 inflates
        // item_scene_group_layout.
        addItemType(
            0,
            R.layout.item_travelcard_pro_detail_header
        )
        addItemType(
            1,
            R.layout.item_scene_traffic_guide_layout
        )
        addItemType(
            3,
            R.layout.item_scene_group_layout
        )
        addItemType(
            5,
            R.layout.item_scene_content_layout
        )

        addItemType(
            4,
            R.layout.item_base_info_layout
        )
        addItemType(
            2,
            R.layout.tab_layout
        )

    }

    /**
     * Runs once for each visible row. An itemType with no branch here gets no binding after its
     * layout is inflated.
     */
    override fun convert(holder: BaseViewHolder, item: TravelCardProDetailItemEntity) {
        when (item.itemType) {
            0 -> item.bindHeader(
                holder,this
            )

            3 -> holder.getView<TextView>(com.lansanix.yilvbao.app.R.id.titleTxt).text =
                item.groupTitle

            1 -> {
                //地图展示
                val webMapView: WebView = holder.getView(R.id.webMapView)
                catchException {
                    // The map is hidden when the address or the longitude field is null or empty.
                    if (item.travelCardProDetail!!.data.data.szaddress.isNullOrEmpty() || item.travelCardProDetail!!.data.data.longitude.isNullOrEmpty()) {
                        webMapView.visibility = View.GONE
                    } else {
                        // The longitude field is split on commas, and the first two parts become
                        // two doubles. For example, "113.9,22.5" gives 113.9 and 22.5. A value
                        // with no comma fails at it[1], inside the catchException block.
                        item.travelCardProDetail!!.data.data.longitude.split(",").let {
                            webMapView.loadMapImg(
                                item.travelCardProDetail?.data?.data?.szaddress,
                                it[0].toDouble(),
                                it[1].toDouble()
                            )
                        }
                    }
                }
                // szlocation is read as HTML in legacy mode, and a null value shows empty text.
                holder.getView<TextView>(R.id.busTxt).text = HtmlCompat.fromHtml(
                    item.travelCardProDetail?.data?.data?.szlocation ?: "",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }

            5 -> {
                // The ticket row, type 5, binds entirely through the entity's bindTicket.
                item.bindTicket(holder)
            }
            // The recommend tabs row, type 2, binds through the entity's bindRecommend.
            2 -> item.bindRecommend(holder)
        }
    }
}
