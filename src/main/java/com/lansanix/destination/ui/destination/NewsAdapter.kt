/*
 * Multi-type news list adapter seeded with a fixed list of entities, with load-more paging added
 * through LoadMoreModule. The library picks each row's layout from the item type registered in
 * init. convert then switches on the holder's view type, with one branch per registered type.
 */
package com.lansanix.destination.ui.destination

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R

/**
 * The adapter starts with nine entities: one MULTI_IMG_ITEM, then eight ONE_IMG_ITEM.
 */
class NewsAdapter : BaseMultiItemQuickAdapter<NewsItemEntity, BaseViewHolder>(
    arrayListOf(
        NewsItemEntity(NewsItemEntity.MULTI_IMG_ITEM),
        NewsItemEntity(NewsItemEntity.ONE_IMG_ITEM),
        NewsItemEntity(NewsItemEntity.ONE_IMG_ITEM),
        NewsItemEntity(NewsItemEntity.ONE_IMG_ITEM),
        NewsItemEntity(NewsItemEntity.ONE_IMG_ITEM),
        NewsItemEntity(NewsItemEntity.ONE_IMG_ITEM),
        NewsItemEntity(NewsItemEntity.ONE_IMG_ITEM),
        NewsItemEntity(NewsItemEntity.ONE_IMG_ITEM),
        NewsItemEntity(NewsItemEntity.ONE_IMG_ITEM)
    )
)
    , LoadMoreModule {
    /**
     * Each item type is registered with its layout here. Only MULTI_IMG_ITEM and ONE_IMG_ITEM are
     * mapped.
     */
    init {
        addItemType(NewsItemEntity.MULTI_IMG_ITEM, R.layout.item_multi_img_layout)
        addItemType(NewsItemEntity.ONE_IMG_ITEM, R.layout.item_img_left_layout)
    }

    /**
     * helper.itemViewType is the type the library resolved for this row from the entity's
     * itemType. A value with no branch here falls through the when without effect.
     */
    override fun convert(helper: BaseViewHolder, item: NewsItemEntity) {
        when (helper.itemViewType) {
            NewsItemEntity.MULTI_IMG_ITEM -> {
            }
            NewsItemEntity.ONE_IMG_ITEM -> {

            }
        }
    }
}
