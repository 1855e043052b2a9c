package com.lansanix.destination.http

/*
 *
 *@description    网络请求回调
 */
interface HttpCallBack<T> {
    /**
     * 开始请求
     */
    fun start()

    /**
     * 请求结束
     */
    fun complete()

    /**
     * 请求成功
     */
    fun success(t: T)

    /**
     * 请求失败
     */
    fun error(error: String?, isNetWork: Boolean)

    /**
     * 请求取消
     */
    fun cancel(key:String)
}
