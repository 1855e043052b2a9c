/*
 * Wraps a single TravelTicketDetail whose fields are all non-null; the nested record implements
 * Serializable, the wrapper does not.
 */
package com.lansanix.destination.bean

import java.io.Serializable

class TravelTicketDetailBean(
        val data: TravelTicketDetail
) {
    /**
     * Carries a Float listingprice, an Int imaxdata and four Int id fields.
     */
    class TravelTicketDetail(
            val szscenicname: String,
            val szgrade: String,
            val szinnername: String,
            val szphone: String,
            val szsimpleintroduction: String,
            val sztickettypename: String,
            val listingprice: Float,
            val cardType: String,
            val imaxdata: Int,
            val iscenicid: Int,
            val itickettypeid: Int,
            val icrowdkindid: Int,
            val icrowdkindpriceid: Int
    ) : Serializable
}
