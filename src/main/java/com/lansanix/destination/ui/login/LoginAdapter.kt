/*
 * Feeds a multi-type list with two fixed login rows, one telephone-message row and one password
 * row, each mapped to its own layout. convert binds no data, so each row shows its layout as
 * inflated.
 */
package com.lansanix.destination.ui.login

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R

/**
 * Seeds one row of each type registered below.
 */
class LoginAdapter(val activity:LoginActivity) : BaseMultiItemQuickAdapter<LoginItemEntity, BaseViewHolder>(arrayListOf(LoginItemEntity(LoginItemEntity.LOGIN_TEL_MSG),LoginItemEntity(LoginItemEntity.LOGIN_PASS))) {
    init {
        addItemType(LoginItemEntity.LOGIN_TEL_MSG, R.layout.tel_login_item)
        addItemType(LoginItemEntity.LOGIN_PASS, R.layout.login_pass_item)
    }
    override fun convert(helper: BaseViewHolder, item: LoginItemEntity) {
        helper.itemViewType
    }
}
