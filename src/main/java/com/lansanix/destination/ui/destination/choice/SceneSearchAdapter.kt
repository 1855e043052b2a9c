/*
 * Supplies a fixed mix of group headers and tag items to a Flexbox list. Each entity's itemType
 * picks the layout registered in init. convert then tunes the Flexbox layout params for each type,
 * so headers can grow across their line while tags keep their own size.
 */
package com.lansanix.destination.ui.destination.choice

import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayoutManager
import com.lansanix.destination.R

/**
 * The fixed data is a header, twelve tags, a second header, one tag, and a final header marked
 * GROUP_TYPE_LINE.
 */
class SceneSearchAdapter() :
    BaseMultiItemQuickAdapter<SceneSearchEntity, BaseViewHolder>(
        mutableListOf(
            SceneSearchEntity(SceneSearchEntity.TAG_GROUP_ITEM),
            SceneSearchEntity(SceneSearchEntity.CONTENT_FLOW_ITEM),
            SceneSearchEntity(SceneSearchEntity.CONTENT_FLOW_ITEM),
            SceneSearchEntity(SceneSearchEntity.CONTENT_FLOW_ITEM),
            SceneSearchEntity(SceneSearchEntity.CONTENT_FLOW_ITEM),
            SceneSearchEntity(SceneSearchEntity.CONTENT_FLOW_ITEM),
            SceneSearchEntity(SceneSearchEntity.CONTENT_FLOW_ITEM),
            SceneSearchEntity(SceneSearchEntity.CONTENT_FLOW_ITEM),
            SceneSearchEntity(SceneSearchEntity.CONTENT_FLOW_ITEM),
            SceneSearchEntity(SceneSearchEntity.CONTENT_FLOW_ITEM),
            SceneSearchEntity(SceneSearchEntity.CONTENT_FLOW_ITEM),
            SceneSearchEntity(SceneSearchEntity.CONTENT_FLOW_ITEM),
            SceneSearchEntity(SceneSearchEntity.CONTENT_FLOW_ITEM),
            SceneSearchEntity(SceneSearchEntity.TAG_GROUP_ITEM),
            SceneSearchEntity(SceneSearchEntity.CONTENT_FLOW_ITEM),
            SceneSearchEntity(SceneSearchEntity.TAG_GROUP_ITEM, SceneSearchEntity.GROUP_TYPE_LINE)
        )
    ) {


    /**
     * Each itemType value used in the data needs a layout registered here: 0 maps to the header
     * layout and 1 to the tag layout.
     */
    init {
        addItemType(
            SceneSearchEntity.TAG_GROUP_ITEM,
            R.layout.item_travel_card_detail_content_layout
        )
        addItemType(SceneSearchEntity.CONTENT_FLOW_ITEM, R.layout.search_tag)
    }

    override fun convert(holder: BaseViewHolder, item: SceneSearchEntity) {
        when (holder.itemViewType) {
            SceneSearchEntity.TAG_GROUP_ITEM -> {
                // A GROUP_TYPE_LINE header is made INVISIBLE rather than GONE, so it still takes
                // up its place in the flow without drawing anything.
                if (item.groupType == SceneSearchEntity.GROUP_TYPE_LINE) {
                    holder.itemView.visibility = View.INVISIBLE
                } else {
                   // flexGrow 1 lets a header take up all the space left on its line; the as? cast
                   // gives null for any other kind of params, and then nothing is changed.
                   val flexParms = holder.itemView.layoutParams as? FlexboxLayoutManager.LayoutParams
                    //适配横向时
                    flexParms?.run {
                        flexGrow = 1.0f
                        alignSelf = AlignItems.FLEX_START
                    }
                }
            }
            // Tags only get FLEX_START alignment, so they keep their own height instead of
            // following the container's alignItems.
            SceneSearchEntity.CONTENT_FLOW_ITEM -> {
                val flexboxParms =
                    holder.itemView.layoutParams as? FlexboxLayoutManager.LayoutParams
                flexboxParms?.alignSelf = AlignItems.FLEX_START
            }
        }

    }
}
