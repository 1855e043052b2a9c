/*
 * Maps a travel card detail payload onto the UI's TravelCardProInfo model.
 */
@file:JvmName("TravelCardProDetailKt")

package com.lansanix.destination.bean.travelcardpro

import com.lansanix.destination.ui.scene.travelcardpro.TravelCardProInfo

/**
 * The booking description comes from this wrapper, not the item's szbookdescription; the three
 * Long ids are passed on as strings.
 */
fun Data.toTravelCardProInfo() = TravelCardProInfo(
    strbookdescription,
    data.szcrowdkindname,
    data.iscenicid,
    data.sztickettypename,
    data.listingprice,
    data.icrowdkindid.toString(),
    data.itickettypeid.toString(),
    data.icrowdkindpriceid.toString()
)
