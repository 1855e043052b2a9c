package com.lansanix.destination.bean.travelcardpro

import com.lansanix.destination.bean.room.Img
import com.lansanix.destination.bean.traffic.CollectInfoItem

/**
 * 联游卡
 */
data class TravelCardProItem(
    val businesshours: String,
    val cardType: String,
    var collectInfo: MutableList<CollectInfoItem>,
    val icrowdkindid: Long,
    val icrowdkindpriceid: Long,
    val imaxdata: Int,
    val iscenicid: Long,
    val itickettypeid: Long,
    val listingprice: Double,
    val longitude: String,
    val picture: List<Img>,
    val szaddress: String,
    val szbookdescription: Any,
    val szcrowdkindname: String,
    val szgrade: String,
    val szinnername: String,
    val szlasttime: String,
    val szlocation: String?,
    val szphone: Any,
    val szscenicname: String,
    val szsimpleintroduction: String,
    val sztickettypename: String,

    )
