/*
 * Holds one coupon record as immutable values, with only the equality, hashing, copy and string
 * form that Kotlin generates for data classes.
 */
package com.lansanix.destination.bean

/**
 * Times stay as strings and several fields are typed Any, so callers must parse or cast them;
 * generated equality compares every field, including the Any ones.
 */
data class CouponData(
    val applicability: Int,
    val approvalStatus: Int,
    val cStatus: Int,
    val changeTheTime: Any,
    val cid: String,
    val createTime: String,
    val creator: String,
    val discountedPrice: Double,
    val endAvailableTime: String,
    val endReceiveTime: String,
    val icompanyinfoid: String,
    val limitTheNumber: Int,
    val modifier: Any,
    val preferentialAmount: Double,
    val preferentialCount: Int,
    val preferentialName: String,
    val preferentialNo: String,
    val preferentialRule: String,
    val preferentialType: Int,
    val productType: String,
    val productTypeName: Any,
    val sceneryName: Any,
    val scenerySpotId: String,
    val startAvailableTime: String,
    val startReceiveTime: String,
    val usageLimit: Int,
    val userType: Int
)
