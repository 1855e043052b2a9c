/*
 * Models one row of the multi-type list on a scene detail screen. The constructor fixes the view
 * type that the row reports through itemType, plus a group tag that defaults to GROUP_NONE. The
 * mutable fields carry whichever name, price, crowd, year-card or group-ticket data that kind of
 * row needs, and they are filled in after construction.
 */
package com.lansanix.destination.ui.scene

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lansanix.destination.bean.sceneticket.Crowdkindinfo
import com.lansanix.destination.bean.sceneticket.GroupTickets
import com.lansanix.destination.bean.sceneticket.Price
import com.lansanix.destination.bean.sceneticket.Provider

/**
 * itemViewType should be one of the SCENE_* constants below, and groupType one of the GROUP_*
 * constants.
 */
class SceneDetailEntity(private val itemViewType:Int, val groupType:Int = GROUP_NONE) : MultiItemEntity{

    companion object {
        const val SCENE_NAME_ITEM = 0;
        const val SCENE_GROUP_ITEM = 1;
        const val SCENE_CONTENT_ITEM = 2
        const val SCENE_BASE_INFO_ITEM = 3;
        const val SCENE_RECOMMEND = 4;
        const val SCENE_TRAFFIC_ITEM = 5
        const val SCENE_TAB_ITEM = 6
        const val SCENE_MORE_ITEM = 7;
        const val SCENE_NORMAL_TICKET = 8;
        const val SCENE_YEAR_CARD = 9;
        const val SCENE_GROUP_TICKET = 10;

        const val GROUP_RECOMMEND = 101;
        const val GROUP_NONE = 100;
    }

    /**
     * Reading this field, provider or groupTicketsData before assigning it throws
     * UninitializedPropertyAccessException, so only rows of the matching type should touch them.
     */
    lateinit var crowdkindinfoItem: Crowdkindinfo;

    var realName: String? = null

    var price = 0.0

    var titleName: String? = null

    var moreCrowdkindinfoList: MutableList<Crowdkindinfo> = ArrayList()

    var yearCardMoreList: MutableList<Price> = ArrayList()

    var pageType = 8


    var ticketTypeId: Long = 0;

    //团体票
    lateinit var provider: Provider;
    lateinit var groupTicketsData: GroupTickets;

    var productId: String = "";

    var itickettypeid: String = "";

    /**
     * The multi-item adapter reads this to choose the layout for the row, so it always returns the
     * constructor value.
     */
    override val itemType: Int
        get() = itemViewType


}
