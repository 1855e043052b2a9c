/*
 * Describes one row of a multi-type room detail list. itemType returns the view type fixed at
 * construction, and groupType tags the section the row belongs to. The payload fields filled in
 * vary by row kind. The view-type constants (0–4) and the group constants (5–8) use separate
 * ranges, so a value of one kind never equals a value of the other.
 */
package com.lansanix.destination.ui.destination.room

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lansanix.destination.bean.comment.Item
import com.lansanix.destination.bean.room.Facility
import com.lansanix.destination.bean.room.Hotel
import com.lansanix.destination.bean.room.House
import com.lansanix.destination.bean.traffic.CollectInfoItem

class RoomDetailEntity(private val itemViewType: Int, val groupType: Int = GROUP_NONE) :
    MultiItemEntity {
    /**
     * Reading any of these lateinit properties before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var house: House
    lateinit var facilities: List<Facility>
    lateinit var hotel: Hotel
    private var facilitiesNos: String? = null
    private var collectInfo: List<CollectInfoItem>? = null
    private var commentItem: Item? = null
    /**
     * Returns the constructor value unchanged, so a row's view type cannot change after creation.
     */
    override val itemType: Int
        get() = itemViewType

    fun getCollectInfo(): List<CollectInfoItem>? {
        return collectInfo
    }

    fun setCollectInfo(collectInfo: List<CollectInfoItem>?) {
        this.collectInfo = collectInfo
    }

    fun getCommentItem(): Item? {
        return commentItem
    }

    fun setCommentItem(commentItem: Item?) {
        this.commentItem = commentItem
    }

    fun getFacilitiesNos(): String? {
        return facilitiesNos
    }

    fun setFacilitiesNos(facilitiesNos: String?) {
        this.facilitiesNos = facilitiesNos
    }

    companion object {
        const val ROOM_DETAIL_HEADER = 0
        const val ROOM_GROUP_TITLE = 1
        const val ROOM_TYPE_ITEM = 2
        const val ROOM_INFO_ITEM = 3
        const val ROOM_COMMENT = 4
        const val GROUP_NONE = 5
        const val GROUP_ROOM_TYPE = 6
        const val GROUP_BASE_INFO = 7
        const val GROUP_COMMENT = 8
    }
}
