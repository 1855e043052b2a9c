/*
 * Wraps a collect response; unlike BannerBean, its DataData payload is non-null.
 */
package com.lansanix.destination.bean.collect

data class CollectBean(
    val code: Int,
    val `data`: DataData,
    val msg: Any
)
