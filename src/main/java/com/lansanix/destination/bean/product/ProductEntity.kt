/*
 * Holds a product-list response as immutable data classes. An outer result with a code and a
 * nullable message wraps one Data page, whose items each carry their own Img entries. Every Item
 * reports the same item type, so a multi-type adapter from the imported library treats them all
 * alike.
 */
package com.lansanix.destination.bean.product

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ProductEntity(
    val code: Int,
    val data: Data,
    val msg: String?
) {
    /**
     * Most paging fields are typed Any, so they accept any value and callers must cast them before
     * use. Among the lists, only items has a typed element.
     */
    data class Data(
        val filename: Any,
        val filetype: Any,
        val firstIndex: Any,
        val folder: Any,
        val indexs: List<Any>,
        val items: List<Item>,
        val lastIndex: Any,
        val nextIndex: Any,
        val pageCount: Any,
        val pageHead: Any,
        val pageIndexCount: Any,
        val pageSize: Any,
        val previousIndex: Any,
        val startIndex: Any,
        val staticPageHead: Any,
        val totalCount: Any,
        val url: Any
    )

    data class Item(
        val address: Any,
        val addressName: String,
        val browseNum: Long,
        val city: Any,
        val collectedNum: Long,
        val commentNum: Long,
        val createDate: Any,
        val creator: Any,
        val describetion: String,
        val detail: Any,
        val icompanyinfoid: Any,
        val id: String,
        val imgList: Any,
        val introduce: Any,
        val iscenicid: Any,
        val list: List<Img>,
        val modifier: Any,
        val modifyDate: Any,
        val province: Any,
        val salePrice: Double,
        val sort: Int,
        val specialtyName: String,
        val status: Int,
        val storeId: Any,
        val storeName: Any,
        val storePhone: Any
    ) : MultiItemEntity {
        /**
         * This is a getter, not a constructor property, so every Item returns 1 whatever its
         * content, and equals and copy ignore it.
         */
        override val itemType: Int get() = PRODUCT_ITEM_TYPE

        companion object {
            const val PRODUCT_ITEM_TYPE = 1
        }
    }

    /**
     * Img entries reach an Item only through its list field. The separate imgList field is
     * untyped.
     */
    data class Img(
        val filesize: String,
        val filetype: String,
        val isecenicpictureid: Long,
        val upadder: String,
        val upfilename: String,
        val upid: Long,
        val upname: Any
    )
}
