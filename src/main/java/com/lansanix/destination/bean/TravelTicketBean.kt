/*
 * Holds an ArrayList of TravelTicket entries with upper-case property names and a Float listing
 * price.
 */
package com.lansanix.destination.bean

import java.util.ArrayList

class TravelTicketBean(
        val data: ArrayList<TravelTicket>
) {
    class TravelTicket(
            val SZSCENICNAME: String,
            val LISTINGPRICE: Float,
            val SZGRADE: String,
            val UPADDER: String,
            val ISCENICID: Int
    )
}
