package com.lansanix.destination.bean.discover

import com.lansanix.destination.bean.banner.BannerBean

/**
 * 发现页面的数据类，包含热点数据、banner数据和喜欢数据
 * @param hotBean 热点数据
 * @param bannerBean banner数据
 * @param favouriteBean 喜欢数据
 */
data class DiscoverBean(
    var hotBean: HotBean? = null,
    var bannerBean: BannerBean? = null,
    var favouriteBean: FavouriteBean? = null,
)
