/*
 * Carries the banner list held inside a BannerBean's nullable data field.
 */
package com.lansanix.destination.bean.banner

data class Data(
    val listBanner: List<Banner>
)
