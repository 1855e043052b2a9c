/*
 * Binds RecommendItem rows of four kinds, all using the same layout, and the item type only picks
 * which detail activity a tap opens with item.id. The image load goes through
 * RecommendImageLoader, which is handed to Extension.catchException.
 */
package com.lansanix.destination.ui.destination.recommend

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.bean.recommend.RecommendItem
import com.lansanix.destination.ui.destination.foods.FoodsDetailActivity
import com.lansanix.destination.ui.destination.product.ProductDetailActivity
import com.lansanix.destination.ui.destination.room.RoomDetailActivity
import com.lansanix.destination.ui.scene.SceneDetailActivity
import com.lansanix.destination.utils.Extension

/**
 * Recommended scenic spots, restaurants, hotels and products; a tap opens the item's detail screen.
 */
class RecommendAdapter : BaseMultiItemQuickAdapter<RecommendItem, BaseViewHolder>() {

    /**
     * Every itemType is registered on its own, because the adapter looks up the layout by type and
     * a type left out would have no layout.
     */
    init {
        addItemType(RecommendItem.FOODS, R.layout.item_recommend_item_layout)
        addItemType(RecommendItem.SCENE, R.layout.item_recommend_item_layout)
        addItemType(RecommendItem.PRODUCT, R.layout.item_recommend_item_layout)
        addItemType(RecommendItem.HOTEL, R.layout.item_recommend_item_layout)
    }

    override fun convert(holder: BaseViewHolder, item: RecommendItem) {
        Extension.catchException(RecommendImageLoader(holder, item))
        holder.getView<TextView>(R.id.titleTxt).text = item.name
        // A null gradename is shown as an empty string.
        holder.getView<TextView>(R.id.descTxt).text = item.gradename ?: ""
        holder.itemView.setOnClickListener {
            // An item type other than these four opens nothing. ProductDetailActivity takes the id
            // before the context, unlike the other three.
            when (item.itemType) {
                RecommendItem.FOODS -> FoodsDetailActivity.launch(it.context, item.id)
                RecommendItem.SCENE -> SceneDetailActivity.launch(it.context, item.id)
                RecommendItem.PRODUCT -> ProductDetailActivity.launch(item.id, it.context)
                RecommendItem.HOTEL -> RoomDetailActivity.launch(it.context, item.id)
            }
        }
    }
}
