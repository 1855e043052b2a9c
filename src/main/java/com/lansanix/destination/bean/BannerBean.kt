/*
 * Data holders for a banner screen: an optional banner list plus two item groups, which the field
 * comments mark as news and guides.
 */
package com.lansanix.destination.bean

import java.util.ArrayList

/**
 * listBanner is nullable, so callers must handle a missing banner list.
 */
data class BannerBean(
    val listBanner: ArrayList<InnerBanner>?,
    val information: Information,//旅游资讯
    val strategy: Information//旅游攻略
) {

    data class Information(
        val items: ArrayList<InfoDetail>
    )

    data class InnerBanner(
        val id: Int,
        val url: String,
        val title: String
    )

    data class InfoDetail(
        val amid: Int,//id
        val amtopicf: String,//小标题
        val amtopics: String,//标题
        val amdesc: String,//描述
        val dtmakedate: String//时间
    )
}
