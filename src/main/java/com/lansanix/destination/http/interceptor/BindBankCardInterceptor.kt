/*
 * After a successful realNameAuth call, asks whether the user is real-name verified. If so, it
 * also fetches their real-name details and stores both results in the app's other-info state. The
 * follow-up calls go through the same chain using the current user's usid, and the original
 * response is returned to the caller.
 */
package com.lansanix.destination.http.interceptor

import com.lansanix.destination.AppContext
import com.lansanix.destination.bean.login.IsRealNameBean
import com.lansanix.destination.bean.login.RealNameResponse
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.http.OkHttpOperator
import com.lansanix.destination.utils.JsonUtils
import com.lansanix.destination.utils.LogUtils
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class BindBankCardInterceptor : Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val response = chain.proceed(request)
        var path = request.url().url().toString()
        LogUtils.logD("BindBankCardInterceptor:$path")
        // Follow-ups run only for successful responses. The check is a substring match on the full
        // URL, so a query string does not stop it.
        if(response.isSuccessful){
            if (path.contains("/ec/bindBank/v1/realNameAuth")) {
                // Buffers the original body so the chain can make the follow-up calls; the caller
                // still reads it from the buffer.
                OkHttpOperator.readRespond(response.body()!!)
                val newRequest = Request.Builder()
                // When no user is logged in, usid is null, and addQueryParameter then adds the
                // name with no value.
                val newHttpUrl = HttpUrl.get(HttpPath.getUrl("/tourcard/tourcard/v1/isRealNameUser")).newBuilder().addQueryParameter("usid", AppContext.get().loginManager.t?.usid).build()
                val response1 = chain.proceed(newRequest.url(newHttpUrl).get().build())
                val isRealName = JsonUtils.gson.fromJson(response1.body()!!.string(), IsRealNameBean::class.java)
                LogUtils.logD("IsRealName:$isRealName")

                // Either data or msg equal to the string "true" counts as verified. Otherwise the
                // stored isRealName flag is left as it was rather than reset to false.
                if(isRealName.code == 200 && (isRealName.data == "true" || isRealName.msg == "true")) {
                    AppContext.get().otherInfoManager.otherInfo.isRealName = true
                    val newRequest1 = Request.Builder()
                    val newHttpUrl1 = HttpUrl.get(HttpPath.getUrl("/tourcard/tourcard/v1/getUserRealNameInfo")).newBuilder().addQueryParameter("usid", AppContext.get().loginManager.t?.usid).build()
                    val response2 = chain.proceed(newRequest1.url(newHttpUrl1).get().build())
                    val result = response2.body()!!.string()
                    LogUtils.logD("RealNameResponse:$result")
                    val realNameResponse = JsonUtils.gson.fromJson(result, RealNameResponse::class.java)
                    // realNameInfo takes whatever data Gson parsed, which is null if the body has
                    // no data field.
                    AppContext.get().otherInfoManager.otherInfo.realNameInfo = realNameResponse.data
                    LogUtils.logD("RealNameInfo:${realNameResponse.data}")
                }
            }
        }
        // An exception from a follow-up call or from parsing propagates instead of this response
        // being returned.
        return response

    }



}
