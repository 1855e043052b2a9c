/*
 * Wraps a single view-type integer for the multi-type login list; itemType reports it, and the
 * constructor uses LOGIN_TEL_MSG when no type is given.
 */
package com.lansanix.destination.ui.login

import com.chad.library.adapter.base.entity.MultiItemEntity

class LoginItemEntity : MultiItemEntity {

    private val viewType: Int

    override val itemType: Int
        get() = viewType

    /**
     * Values must match types registered with addItemType.
     */
    constructor(viewType: Int = LOGIN_TEL_MSG) {
        this.viewType = viewType
    }

    companion object {
        const val LOGIN_TEL_MSG = 0
        const val LOGIN_PASS = 1
    }
}
