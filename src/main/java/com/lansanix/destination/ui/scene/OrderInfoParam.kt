/*
 * Order parameters held as a Parcelable. @Parcelize generates the parcel code, so an instance can
 * be put in an Intent or Bundle. Only playtime is mutable, and omitted optional fields default to
 * empty strings, 1, or null.
 */
package com.lansanix.destination.ui.scene

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OrderInfoParam(
    val iscenicid: Long,
    var playtime: String,
    val sztickettypecode: String,
    val icrowdkindid: Long,
    val icrowdkindpriceid: String,
    val itickettypeid: String,
    //门票类型 GroupType
    val ticketGroupType:Int,
    val starttime: String = "",
    val endtime: String = "",
    val timeid: String = "",
    val num: Int = 1,
    val usid: String? = null) : Parcelable
