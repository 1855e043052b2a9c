/*
 * Turns an upload result into an Img built from its info URL and upid.
 */
@file:JvmName("UploadFileResultBeanKt")

package com.lansanix.destination.bean

import com.lansanix.destination.bean.sceneticket.Img

fun UploadFileResultBean.toImg(): Img {
    // upid is a Long, so it is passed as its decimal text.
    return Img("", data.info.url, "", data.upid.toString(), "")
}
