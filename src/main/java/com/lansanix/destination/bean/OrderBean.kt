/*
 * Models a paged order response: the wrapper holds a list of order details, and each detail can
 * report whether its source equals one fixed code.
 */
package com.lansanix.destination.bean

import java.util.ArrayList

class OrderBean(val PaginationSupport: OrderPageSupport) {

    class OrderPageSupport(val items: ArrayList<OrderPageDetail>)
    class OrderPageDetail(
            val ordersource: String,
            val orid: String,
            val strddzt: String,
            val upadder: String,
            val szscenicname: String,
            val mont: Float,
            val numb: Int,
            val szcrowdkindname: String,
            val dtstartdate: String,
            val ddzt:String,
            val orda: String,
            val sztickettypename: String?) {

        fun isTravel():Boolean {
            // Exact, case-sensitive comparison: "LYKGP" or " lykgp" gives false.
            return "lykgp" == ordersource
        }
    }

}
