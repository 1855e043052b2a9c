/*
 * Bundles facilities, one hotel and houses; only the nullable collectInfo list can be reassigned
 * after construction.
 */
package com.lansanix.destination.bean.room

import com.lansanix.destination.bean.traffic.CollectInfoItem

data class RoomDetailData(
        val facilities: List<Facility>,
        val hotel: Hotel,
        val house: List<House>,
        var collectInfo: List<CollectInfoItem>?
)
