/*
 * Models one row of a multi-type list, with its layout kind fixed at construction through
 * MultiItemEntity.itemType. The nested data classes mirror a parsed product-detail response:
 * ProductDetail wraps ProductDetailItem, which pairs ProductData with optional collection info. A
 * row's payload sits in three separate nullable slots (data via setData, commentItem,
 * collectInfo), all null until assigned. Nothing ties a slot to a row kind, so whoever reads a row
 * must know which slot was filled for its itemType.
 */
package com.lansanix.destination.bean.product

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lansanix.destination.bean.comment.Item
import com.lansanix.destination.bean.room.Img
import com.lansanix.destination.bean.traffic.CollectInfoItem

/**
 * itemViewType is stored without any check, so a value outside the ITEM_ constants is passed on to
 * the adapter as it stands.
 */
class ProductDetailEntity (private val itemViewType: Int) : MultiItemEntity {

    /**
     * The four row kinds take the distinct values 0 to 3, and each constant doubles as the
     * itemType an adapter switches on.
     */
    companion object {
        const val ITEM_TITLE = 0//标题布局
        const val ITEM_WEBVIEW = 1//webView布局
        const val ITEM_GROUP = 2//相关景区布局
        const val ITEM_COMMENT = 3//只显示一条的评论布局
    }
    /**
     * Returns the constructor argument unchanged, so a row's kind can never change after it is
     * created.
     */
    override val itemType: Int
        get() = itemViewType
    /*----------------------------------
                 详情
    -----------------------------------*/
    data class ProductDetail(
        val code: Int,
        val `data`: ProductDetailItem,
        val msg: Any
    )

    /**
     * collectInfo is a nullable var, so callers may replace or clear it after parsing; null and an
     * empty list are different states.
     */
    data class ProductDetailItem(
        val content: ProductData,
        var collectInfo: MutableList<CollectInfoItem>?
    )

    /**
     * The hand-written equals and hashCode cover every constructor field, which is the same set a
     * data class would use.
     */
    data class ProductData(
        val address: String,
        val addressName: String,
        val browseNum: Long,
        val city: Any,
        val collectedNum: Long,
        val commentNum: Long,
        val createDate: Long,
        val creator: Any,
        val describetion: String,
        val detail: Any,
        val icompanyinfoid: Any,
        val id: String,
        val imgList: List<Img>,
        val introduce: String,
        val iscenicid: Any,
        val list: List<Banner>,
        val modifier: Any,
        val modifyDate: Long,
        val province: Any,
        val salePrice: Double,
        val sort: Int,
        val specialtyName: String,
        val status: Int,
        val storeId: Any,
        val storeName: Any,
        val storePhone: Any
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Checking the runtime class makes comparison with null, or with any other type,
            // return false before any field is read.
            if (javaClass != other?.javaClass) return false

            // This cast cannot fail, because the class check above has already matched the types.
            other as ProductData

            if (address != other.address) return false
            if (addressName != other.addressName) return false
            if (browseNum != other.browseNum) return false
            if (city != other.city) return false
            if (collectedNum != other.collectedNum) return false
            if (commentNum != other.commentNum) return false
            if (createDate != other.createDate) return false
            if (creator != other.creator) return false
            if (describetion != other.describetion) return false
            if (detail != other.detail) return false
            if (icompanyinfoid != other.icompanyinfoid) return false
            if (id != other.id) return false
            if (imgList != other.imgList) return false
            if (introduce != other.introduce) return false
            if (iscenicid != other.iscenicid) return false
            if (list != other.list) return false
            if (modifier != other.modifier) return false
            if (modifyDate != other.modifyDate) return false
            if (province != other.province) return false
            if (salePrice != other.salePrice) return false
            if (sort != other.sort) return false
            if (specialtyName != other.specialtyName) return false
            if (status != other.status) return false
            if (storeId != other.storeId) return false
            if (storeName != other.storeName) return false
            if (storePhone != other.storePhone) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds each field's hash with multiplier 31 in declaration order; for two fields a
            // and b the result is 31*hash(a)+hash(b).
            var result = address.hashCode()
            result = 31 * result + addressName.hashCode()
            result = 31 * result + browseNum.hashCode()
            result = 31 * result + city.hashCode()
            result = 31 * result + collectedNum.hashCode()
            result = 31 * result + commentNum.hashCode()
            result = 31 * result + createDate.hashCode()
            result = 31 * result + creator.hashCode()
            result = 31 * result + describetion.hashCode()
            result = 31 * result + detail.hashCode()
            result = 31 * result + icompanyinfoid.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + imgList.hashCode()
            result = 31 * result + introduce.hashCode()
            result = 31 * result + iscenicid.hashCode()
            result = 31 * result + list.hashCode()
            result = 31 * result + modifier.hashCode()
            result = 31 * result + modifyDate.hashCode()
            result = 31 * result + province.hashCode()
            result = 31 * result + salePrice.hashCode()
            // Int fields add their own value as their hash, so sort=2 adds exactly 2 at this step.
            result = 31 * result + sort
            result = 31 * result + specialtyName.hashCode()
            result = 31 * result + status
            result = 31 * result + storeId.hashCode()
            result = 31 * result + storeName.hashCode()
            result = 31 * result + storePhone.hashCode()
            return result
        }
    }

    /**
     * Banner keeps the generated data-class equality over its seven fields.
     */
    data class Banner(
        val filesize: String,
        val filetype: String,
        val isecenicpictureid:Long,
        val upadder: String,
        val upfilename: String,
        val upid: Long,
        val upname: Any
    )

    /**
     * Stays null until setData is called, so getProductData returns null for rows that never
     * received product data.
     */
    private var data : ProductData? = null

    fun setData(d: ProductData) {
        data = d
    }

    fun getProductData(): ProductData? {
        return data
    }

    /**
     * Default null; it is set separately from data and collectInfo.
     */
    var commentItem: Item? = null

    /**
     * Declared as a read-only List, so the MutableList from ProductDetailItem can be assigned
     * here, but it cannot be changed through this field.
     */
    var collectInfo : List<CollectInfoItem>? = null
}
