/*
 * Holds one scenic-area ticket order entry as an immutable record, combining scenic area, ticket
 * type, crowd kind, price, quantity and play-date fields with flags for validity and real-name
 * identity checks.
 */
package com.lansanix.destination.bean.sceneticket

/**
 * As a data class, equals, hashCode and copy cover every constructor property; properties typed
 * Any take any value, so callers need a type check or cast before use.
 */
data class OrderInfo(
    val childcount: Any,
    val enddate: Any,
    val endtime: String,
    val ibusinessid: Long,
    val icrowdkindid: String, //人群类型id
    val icrowdkindpriceid: String,
    val imultiples: String, //购买倍数
    val ioffernum: String, //提供劵数量，或者票数
    val ioffersschemeid: String, //套票方案ID
    val iscenicid: String, //景区ID
    val itickettypeid: String, //门票类型ID
    val note1: Any,
    val num: String, //门票数量
    val playtime: String, //开始日期
    val price: Double,
    val priceId: String, //价格ID
    val productCode: Any,
    val realName: Boolean, //是否需要身份证实名制
    val roomcount: Any,
    val scenicCode: Long,
    val starttime: String,
    val status: Boolean, //true有效，false无效
    val strcrowd: String, //人群信息(年龄范围)
    val szcrowdkindname: String, //人群名称
    val szoffersschemename: Any,
    val szscenicname: String, //景区名称
    val sztickettypename: String, //门票类型名称
    val timeid: Any,
    val usid: Any,
    val xjmoney: Double,
    val yhnumb: String,
    val youngcount: Any
)
