/*
 * Fails an OkHttp call before it reaches the network. When there is no active network, or it is
 * not connected, intercept throws an IOException, which the caller gets like any other I/O
 * failure. Otherwise the request passes on unchanged.
 */
package com.lansanix.destination.http.interceptor

import android.content.Context
import android.net.ConnectivityManager
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * 网络检查拦截器，无网络连接时请求直接失败
 */
class CheckNetworkIntercepter(val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo == null || !networkInfo.isConnected) {
            throw IOException("network is not connected")
        }
        return chain.proceed(chain.request())
    }
}
