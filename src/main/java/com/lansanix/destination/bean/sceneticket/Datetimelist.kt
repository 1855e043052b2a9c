/*
 * Holds one dated slot's stock counts and start and end dates; every field is mutable.
 */
package com.lansanix.destination.bean.sceneticket

data class Datetimelist(
    var currstock: Int,
    var datetime: String,
    var daytime: String,
    var enddate: String,
    var flag: String,
    var id: String,
    var productid: String,
    var salestock: Int,
    var startdate: String,
    var totalstock: Int
) {
    /**
     * Returns only datetime, so string templates and joins show just that text.
     */
    override fun toString(): String {
        return datetime
    }
}
