/*
 * Describes one travel card with price, validity period, use limits, identity rules and renewal
 * reminder values.
 */
package com.lansanix.destination.bean.travelcard

/**
 * Only descpt, effectiveTimes and identityCardAreas are nullable; toTravelDetail passes them on
 * unchanged with ten other fields.
 */
data class TravelCardItem(
    val bankCardFlag: Int,
    val code: String,
    val id: Long,
    val identityCardFlag: Int,
    val imageAddr: String,
    val imageUrl: String,
    val iscenicids: String,
    val name: String,
    val periodNumber: Int,
    val periodStartDate: String,
    val periodType: Int,
    val price: Double,
    val profitNum: String,
    val scenics: String,
    val status: Int,
    val timesFlag: Int,
    val tourCommission: String,
    val usePeriod: Int,
    val descpt: String ?,
    val effectiveTimes: Int?,
    val identityCardAreas: String?,
    val renewPrice: Double,
    val renewTipDays: Long,
    val renewTipOverDays: Long
)
