/*
 * Binds each AvatarItem row by handing an image loader to Extension.catchException and setting a
 * click listener made from the adapter and the item. avatarImg and avatarActivity are kept as
 * public properties of the adapter.
 */
package com.lansanix.destination.ui.mine.avatar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.bean.mine.AvatarItem
import com.lansanix.destination.utils.Extension
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The avatars to choose from. A tap shows the chosen one in avatarImg and saves it for the user of
 * avatarActivity.
 */
class AvatarAdapter(val avatarImg: CircleImageView, val avatarActivity: AvatarActivity) :
    BaseQuickAdapter<AvatarItem, BaseViewHolder>(R.layout.item_avatar_layout) {

    override fun convert(holder: BaseViewHolder, item: AvatarItem) {
        Extension.catchException(AvatarItemImageLoader(holder, item))
        holder.itemView.setOnClickListener(AvatarItemClickListener(this, item))
    }
}
