/*
 * Converts a travel card item into the shared travel detail type under this JVM class name.
 */
@file:JvmName("TravelCardDetailBeanKt")

package com.lansanix.destination.bean.travelcard

import com.lansanix.destination.bean.TravelDetailBean

/**
 * Arguments are positional, so their order must match the TravelDetail constructor; id, code,
 * status and renewal fields are not carried over.
 */
fun TravelCardItem.toTravelDetail() = TravelDetailBean.TravelDetail(
    imageAddr,
    name,
    price,
    descpt,
    periodNumber,
    periodType,
    usePeriod,
    timesFlag,
    effectiveTimes,
    bankCardFlag,
    identityCardFlag,
    identityCardAreas,
    scenics
)
