/*
 * Carries one row of the detail list; itemViewType selects WEBVIEW, GROUP or COMMENT_ITEM and is
 * reported as itemType, while the nullable fields hold whatever that row uses.
 */
package com.lansanix.destination.base

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lansanix.destination.bean.article.ArticleDetailBean
import com.lansanix.destination.bean.comment.Item

class WebViewItemEntity(val itemViewType:Int): MultiItemEntity {
    companion object{
        const val WEBVIEW = 1
        const val GROUP = 2
        const val COMMENT_ITEM = 3
    }

    override val itemType:Int
        get() = itemViewType

    var contentUrl:String?=null
    var title:String?=null
    var articleDetailBean: ArticleDetailBean ?= null
    var commentItem: Item?=null

}
