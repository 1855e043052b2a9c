/*
 * Builds the mine list as one header row, then a fixed menu and, when a park url is given, one
 * more row. createItems assembles that list. init calls it with no url, and updateUserInfo calls
 * it again after storing the user, each time replacing the whole list through setNewInstance.
 * convert binds the header from userInfo and each menu row from its entity's title, description
 * and click.
 */
package com.lansanix.destination.ui.mine

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.bean.mine.UserInfo
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.ui.WebActivity
import com.lansanix.destination.ui.mine.avatar.AvatarActivity
import com.lansanix.destination.ui.mine.personal.MeInfoActivity

/**
 * The mine tab: the profile header (avatar, name, phone and the orders entry), then the menu rows
 * and, when the server names one, the park page.
 */
class MineAdapter(context: Context) : BaseMultiItemQuickAdapter<MineItemEntity, BaseViewHolder>() {

    /**
     * The user shown in the header; null until the first answer of getCustom.
     */
    var userInfo: UserInfo? = null
        /**
         * This is set only through updateUserInfo.
         */
        private set

    /**
     * The title is resolved once, so the park row and the page it opens share one title.
     */
    private val parkTitle = R.string.mine_park.toResString(context)

    /**
     * These entities are built once and reused by every createItems call, so the same entities
     * appear in each new list.
     */
    private val menuItems = listOf(
        MineItemEntity.Builder().viewType(MineItemEntity.ITEM)
            .title(R.string.mine_travel_card.toResString(context)).click(TravelCardLoginAction(context)).build(),
        MineItemEntity.Builder().viewType(MineItemEntity.ITEM)
            .title(R.string.mine_collection.toResString(context)).click(CollectLoginAction(context)).build(),
        MineItemEntity.Builder().viewType(MineItemEntity.ITEM)
            .title(R.string.mine_contact.toResString(context)).click(ContactLoginAction(context)).build(),
        MineItemEntity.Builder().viewType(MineItemEntity.ITEM)
            .title(R.string.mine_bank_card.toResString(context)).click(BankListLoginAction(context)).build(),
        MineItemEntity.Builder().viewType(MineItemEntity.ITEM)
            .title(R.string.security_setting.toResString(context)).click(SafeAction(context)).build()
    )

    init {
        addItemType(MineItemEntity.HEADER, R.layout.item_mine_header_layout)
        addItemType(MineItemEntity.ITEM, R.layout.item_mine_item_layout)
        // Before the user is known, the list holds the header and the five menu rows, with no park
        // row.
        setNewInstance(createItems(null))
    }

    fun updateUserInfo(userInfo: UserInfo, parkUrl: String?) {
        this.userInfo = userInfo
        // The user is stored before the rebuild, so the header bound after setNewInstance already
        // reads it.
        setNewInstance(createItems(parkUrl))
    }

    private fun createItems(parkUrl: String?): MutableList<MineItemEntity> =
        mutableListOf(MineItemEntity.Builder().viewType(MineItemEntity.HEADER).build()).apply {
            addAll(menuItems)
            // A null or empty parkUrl adds nothing, leaving 6 rows in all, while a non-empty one
            // makes 7.
            if (!parkUrl.isNullOrEmpty()) {
                add(
                    MineItemEntity.Builder().viewType(MineItemEntity.ITEM).groupType(MineItemEntity.GROUP_PARK)
                        .title(parkTitle).click { WebActivity.to(context, parkUrl, parkTitle) }.build()
                )
            }
        }

    override fun convert(holder: BaseViewHolder, item: MineItemEntity) {
        when (item.itemType) {
            MineItemEntity.HEADER -> {
                // While userInfo is still null, the name and phone are set to null and show as
                // empty text, and the avatar and header taps below do nothing.
                AvatarAction(this, holder).invoke()
                holder.getView<TextView>(R.id.userNameTxt).text = userInfo?.note6
                holder.getView<TextView>(R.id.telTxt).text = userInfo?.mobile
                holder.getView<TextView>(R.id.orderBtn).apply {
                    text = R.string.order.toResString(context)
                    setOnClickListener(ContainerClickListener(this@MineAdapter))
                }
                holder.getView<ImageView>(R.id.userImg).setOnClickListener {
                    userInfo?.let { user -> AvatarActivity.launch(it.context, user) }
                }
                holder.itemView.setOnClickListener {
                    userInfo?.let { user -> MeInfoActivity.launch(it.context, user) }
                }
            }
            MineItemEntity.ITEM -> {
                holder.getView<TextView>(R.id.titleTxt).text = item.titleText
                holder.getView<TextView>(R.id.descTxt).text = item.descText
                // A row with no click does nothing on a tap.
                holder.itemView.setOnClickListener { item.click?.invoke() }
            }
        }
    }
}
