/*
 * Binds the ListEntity rows of a multi-type RecyclerView. The init block maps each view type to
 * its layout before any row is bound. convert, called for each bound row, only touches the more,
 * group and traffic rows. A new click handler is created on each bind and replaces the previous
 * listener of a recycled row.
 */
package com.lansanix.destination.ui.destination

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.extension.toResString

/**
 * One layout per ListEntity item type. A MORE_ITEM row names its group; the more, group and
 * traffic rows get the ListMultiAdapterConvertClick listeners. pageType only says which page's
 * list the rows come from.
 */
class ListMultiAdapter(data: MutableList<ListEntity>, val pageType: Int) :
    BaseMultiItemQuickAdapter<ListEntity, BaseViewHolder>(data) {

    init {
        addItemType(ListEntity.HEADER_ITEM, R.layout.item_general_header_layout)
        addItemType(ListEntity.GROUP_ITEM, R.layout.item_group_layout)
        addItemType(ListEntity.ONE_IMG_LEFT_ITEM, R.layout.item_img_left_layout)
        addItemType(ListEntity.TOP_IMG_ITEM, R.layout.item_top_img_with_comment)
        addItemType(ListEntity.MORE_ITEM, R.layout.item_general_more_layout)
        addItemType(ListEntity.TRAFFIC_ITEM, R.layout.item_scene_traffic_layout)
        addItemType(ListEntity.FOODS_ITEM, R.layout.item_collect_foods_layout)
        addItemType(ListEntity.PRODUCT_ITEM, R.layout.item_collect_product_layout)
    }

    override fun convert(holder: BaseViewHolder, item: ListEntity) {
        // Types without a branch here are shown as inflated, with nothing set.
        when (holder.itemViewType) {
            ListEntity.MORE_ITEM -> {
                // Any group other than features or cultural, the city group included, falls back
                // to the city_browser text.
                holder.getView<TextView>(R.id.moreTxt).text = when (item.groupType) {
                    ListEntity.GROUP_FEATURES -> R.string.features
                    ListEntity.GROUP_CULTURAL -> R.string.cultural
                    else -> R.string.city_browser
                }.toResString(context)
                holder.itemView.setOnClickListener(ListMultiAdapterConvertClick4())
            }
            ListEntity.GROUP_ITEM -> holder.itemView.setOnClickListener(ListMultiAdapterConvertClick5())
            ListEntity.TRAFFIC_ITEM -> holder.itemView.setOnClickListener(ListMultiAdapterConvertClick6())
        }
    }
}
