/*
 * Wraps one TravelDetail record with an integer own value; only the nested record implements
 * Serializable, and descpt, effectiveTimes and identityCardAreas are its only nullable fields.
 */
package com.lansanix.destination.bean

import java.io.Serializable

class TravelDetailBean(var data: TravelDetail, var own: Int) {
    class TravelDetail(var imageAddr: String, var name: String, var price: Double, var descpt: String?,
                       var periodNumber: Int, var periodType: Int,
                       var usePeriod: Int, var timesFlag: Int,
                       var effectiveTimes: Int?, var bankCardFlag: Int,
                       var identityCardFlag: Int, var identityCardAreas: String?,
                       var scenics: String) : Serializable
}
