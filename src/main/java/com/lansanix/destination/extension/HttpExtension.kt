/*
 * Builder extensions that add common request parameters and return the same builder, so calls
 * chain. The fixed values are always added. usid and access_token are read from AppContext's
 * loginManager.t at call time and are left out when it is null.
 */
package com.lansanix.destination.extension

import com.lansanix.destination.AppContext
import com.lansanix.destination.http.HttpUtils

/**
 * 自带上地址参数
 */
fun HttpUtils.Builder.addUrl(): HttpUtils.Builder {
    addUrlParam("url", "distribution.example")//分销推广地址
    return this
}

/**
 * 自带上地址参数
 */
fun HttpUtils.Builder.addUsid(): HttpUtils.Builder {
    AppContext.get().loginManager.t?.let {
        addUrlParam("usid", it.usid)
    }
    return this
}

/**
 * 自带上请求参数 usid
 */
fun HttpUtils.Builder.addPostUsid(): HttpUtils.Builder {
    // This uses the same lookup as addUsid, but goes through addParam instead of addUrlParam.
    AppContext.get().loginManager.t?.let {
        addParam("usid", it.usid)
    }
    return this
}

/**
 * 带入订单渠道
 */
fun HttpUtils.Builder.addOrderChannel(): HttpUtils.Builder {
    addUrlParam("orderChannel", "APP")
    return this
}

/**
 * 带入渠道名称
 */
fun HttpUtils.Builder.addChannelName(): HttpUtils.Builder {
    // The third argument, true, is passed only in this call, for this non-ASCII value.
    addUrlParam("channelName", "示例通", true)
    return this
}

/**
 * 带入访问令牌
 */
fun HttpUtils.Builder.addAccessToken(): HttpUtils.Builder {
    AppContext.get().loginManager.t?.let {
        addUrlParam("access_token", it.access_token)
    }
    return this
}

/**
 * The plain-function forms some callers use: addUsid(builder), addUrl(builder).
 */
@JvmName("addUsidTo")
fun addUsid(builder: HttpUtils.Builder): HttpUtils.Builder = builder.addUsid()

/**
 * The JvmNames keep these functions apart from the extension forms, which compile to identical
 * static signatures.
 */
@JvmName("addUrlTo")
fun addUrl(builder: HttpUtils.Builder): HttpUtils.Builder = builder.addUrl()
