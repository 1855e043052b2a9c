/*
 * Carries one scenic spot's fields with no logic of its own. Both ratings are typed Any, so
 * readers must check their runtime type before use.
 */
package com.lansanix.destination.bean.recommend

data class Scenic (
    val businesshours: String,//"营业时间"
    val commentpoint: Any,//"点评评分"
    val gradename: String,
    val szinnername: String,
    val iordernumber: Long,//"排序字段"
    val iscenicid: Long,
    val popupoint: Any,//"热点评分"
    val imglist: List<Img>,
    val list: List<Img>,
    val szgrade: String,//"星级"
    val szregionalid: Long,//"地点id"
    val szsceniccode: String,
    val szscenicname: String,
    val szsimpleintroduction: String
)
