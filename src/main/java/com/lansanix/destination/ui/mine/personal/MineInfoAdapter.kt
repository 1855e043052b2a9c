/*
 * Binds the personal-info list, where each entity's itemType picks one of the two row layouts
 * registered in init. Both layouts show the title. Value rows show either the avatar, loaded by
 * MineInfoAvatarLoader, or a text value, and every row gets a click handler that depends on its
 * kind. Visibility and listeners are set on each bind because recycled holders move between avatar
 * and value rows.
 */
package com.lansanix.destination.ui.mine.personal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.ui.mine.avatar.AvatarActivity

/**
 * The rows of the personal info: title and value, the avatar row with the picture, and the log-out
 * row with its title centred.
 */
class MineInfoAdapter : BaseMultiItemQuickAdapter<MineInfoEntity, BaseViewHolder>() {

    init {
        addItemType(MineInfoEntity.MINE_INFO_ITEM, R.layout.item_mine_info_layout)
        addItemType(MineInfoEntity.MINE_INFO_CENTER_TEXT, R.layout.item_mine_info_center_layout)
    }

    override fun convert(holder: BaseViewHolder, item: MineInfoEntity) {
        // Both layouts must hold a titleTxt view, since this runs before the type is examined.
        holder.getView<TextView>(R.id.titleTxt).text = item.tileTxt
        when (item.itemType) {
            MineInfoEntity.MINE_INFO_ITEM -> {
                val img = holder.getView<ImageView>(R.id.Img)
                val descTxt = holder.getView<TextView>(R.id.descTxt)
                if (item.groupType == MineInfoEntity.GROUP_HEADER_IMG) {
                    img.visibility = View.VISIBLE
                    descTxt.visibility = View.GONE
                    MineInfoAvatarLoader(img, holder, item).invoke()
                    // The avatar row opens the avatar choice.
                    holder.itemView.setOnClickListener {
                        // userInfo must be non-null by the time the avatar row is tapped, or the
                        // !! throws.
                        AvatarActivity.launch(it.context, item.userInfo!!)
                    }
                } else {
                    img.visibility = View.GONE
                    descTxt.visibility = View.VISIBLE
                    descTxt.text = item.descTxt
                    holder.itemView.setOnClickListener(MineInfoClickListener(item))
                }
            }
            MineInfoEntity.MINE_INFO_CENTER_TEXT -> {
                // The centred row carries only its title and a listener built from the item.
                holder.itemView.setOnClickListener(MineInfoOtherClickListener(item))
            }
        }
    }
}
