/*
 * Turns a loosely typed response map into an order detail made of order, product and optional
 * tourist data, using two companion factories for two response layouts. createTicketDetail reads
 * the "orderInfo" and "productInfo" maps plus a "tourist" list. createTravelDetail reads the
 * "morder" map plus entries under "torder" and "yorderlist" reached through asListGet, and fills
 * travel-specific gaps with fixed values. Missing strings fall back to empty text and missing
 * numbers to zero, and both factories take the ticket number from "orderTicket".
 */
package com.lansanix.destination.bean

import com.lansanix.destination.extension.asListGet
import com.lansanix.destination.extension.asMapGet

/**
 * 订单详情
 */
class OrderDetail(
        val ticket_no: String,
        val orderInfo: OrderInfo,
        val production: ProductionInfo) {


    class OrderInfo(val order_no: String, //订单号
                    val order_status: String, //出票订单状态
                    val play_time: String,    //出发时间
                    val ddzt: String,   //订单状态
                    val person_name: String, //联系人
                    val person_phone: String, //联系电话
                    val person_idCard: String,  //身份证号
                    val num: Int, //数量
                    val mount: Float,  //金额
                    val orderData: String,  //下单日期
                    val orderTime: String,  //下单时间
                    val tourists: ArrayList<Tourist>? = null)

    class Tourist(val name: String,
                  val idCard: String)

    /**
     * scene_id comes from the order section for ticket orders but from the product entry for
     * travel orders.
     */
    class ProductionInfo(val ticket_name: String, //产品名称
                         val ticket_price_name: String, //类型
                         val price: Float, //价格
                         val scene_id: Int)//场景id

    companion object {
        /**
         * Every scalar lookup below uses safe calls, so a null at any step gives that field's
         * fallback instead of failing the call.
         */
        fun createTicketDetail(result: Map<String, Any>?): OrderDetail {
            val mOrid = result?.get("orderInfo")?.asMapGet("mOrid")?.toString() ?: ""
            val strddzt = result?.get("orderInfo")?.asMapGet("strddzt")?.toString() ?: ""
            val dtstartdate = result?.get("orderInfo")?.asMapGet("dtstartdate")?.toString() ?: ""
            val pmcd = result?.get("orderInfo")?.asMapGet("pmcd")?.toString() ?: ""
            val ornm = result?.get("orderInfo")?.asMapGet("ornm")?.toString() ?: ""
            val orph = result?.get("orderInfo")?.asMapGet("orph")?.toString() ?: ""
            val orhm = result?.get("orderInfo")?.asMapGet("orhm")?.toString() ?: ""
            // Counts may arrive as decimal text, so the value is parsed as Double and then
            // truncated: "2.0" becomes 2.0, then 2. Text that is not numeric throws
            // NumberFormatException.
            val numb = result?.get("orderInfo")?.asMapGet("numb")?.toString()?.toDouble()?.toInt() ?: 0
            val scenicId = result?.get("orderInfo")?.asMapGet("scenicId")?.toString()?.toDouble()?.toInt() ?: 0
            // The amount is parsed straight to Float, so "12.5" becomes 12.5f.
            val amnt = result?.get("orderInfo")?.asMapGet("amnt")?.toString()?.toFloat() ?: 0f
            val orda = result?.get("orderInfo")?.asMapGet("orda")?.toString() ?: ""
            val orti = result?.get("orderInfo")?.asMapGet("orti")?.toString() ?: ""

            val productionName = result?.get("productInfo")?.asMapGet("sztickettypename")?.toString() ?: ""
            val productionType = result?.get("productInfo")?.asMapGet("szcrowdkindname")?.toString() ?: ""
            val productionPrice = result?.get("productInfo")?.asMapGet("listingprice")?.toString()?.toFloat()
                    ?: 0f
            val productInfo = OrderDetail.ProductionInfo(productionName, productionType, productionPrice,
                    scenicId)

            // The ticket number sits at the top level of the response, not inside orderInfo.
            val ticket_no = result?.get("orderTicket")?.toString() ?: ""
            // the list is only created once there is at least one tourist
            var tourists: ArrayList<Tourist>? = null
            // Each tourist entry is read for tourName and idNumber, and both values are
            // stringified as they are.
            result?.get("tourist").let {
                (it as List<Any>)
            }.forEach {
                if (tourists == null) tourists = ArrayList()
                tourists?.add(Tourist(it.asMapGet("tourName").toString(),
                        it.asMapGet("idNumber").toString()))
            }
            // Arguments are positional in OrderInfo's constructor order, so pmcd fills ddzt and
            // orhm fills person_idCard; reordering either side silently swaps values.
            val orderInfo = OrderInfo(mOrid, strddzt, dtstartdate, pmcd, ornm,
                    orph, orhm, numb, amnt, orda, orti, tourists)
            val detail = OrderDetail(ticket_no, orderInfo, productInfo)

            return detail
        }

        /**
         * Travel responses keep order data in the "morder" map, while contact and product data
         * come from the "torder" and "yorderlist" entries reached through asListGet.
         */
        fun createTravelDetail(result: Map<String, Any>?): OrderDetail {
            val mOrid = result?.get("morder")?.asMapGet("orid")?.toString() ?: ""
            val pmva = result?.get("morder")?.asMapGet("pmva")?.toString() ?: ""
            val stdt = result?.get("morder")?.asMapGet("stdt")?.toString() ?: ""
            val pmcd = result?.get("morder")?.asMapGet("pmcd")?.toString() ?: ""
            val ornm = result?.get("torder")?.asListGet()?.asMapGet("ornm")?.toString() ?: ""
            val orph = result?.get("torder")?.asListGet()?.asMapGet("orph")?.toString() ?: ""
            val orhm = result?.get("torder")?.asListGet()?.asMapGet("orhm")?.toString() ?: ""

            val productionName = result?.get("yorderlist")?.asListGet()?.asMapGet("sztickettypename")?.toString() ?: ""
            val productionType = result?.get("yorderlist")?.asListGet()?.asMapGet("szcrowdkindname")?.toString() ?: ""
            val productionPrice = result?.get("yorderlist")?.asListGet()?.asMapGet("pric")?.toString()?.toFloat()
                    ?: 0f
            // This uses the same decimal-tolerant parse as the ticket path, but here the scene id
            // comes from the product entry.
            val scenicId = result?.get("yorderlist")?.asListGet()?.asMapGet("iscenicid")?.toString()?.toDouble()?.toInt()
                    ?: 0
            val ticket_no = result?.get("orderTicket")?.toString() ?: ""
            val orderInfo = OrderInfo(mOrid, pmva, stdt, pmcd, ornm,
                    orph, orhm, 1, 0f, "", "", arrayListOf(Tourist(ornm, orhm)))
            val productInfo = OrderDetail.ProductionInfo(productionName, productionType, productionPrice,
                    scenicId)
            return OrderDetail(ticket_no, orderInfo, productInfo)
        }
    }


}
