/*
 * Adds the logged-in user's access_token as a query parameter to requests whose URL path exactly
 * matches an entry in token_path. Every other request passes through unchanged.
 */
package com.lansanix.destination.http.interceptor

import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.login.LoginManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 请求拦截器，拼接请求token
 */
class AddTokenInterceptor(val token_path: Array<String>, val loginManager: LoginManager<UserBean>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var path = request.url().url().path
        // The match is on the exact path with no query, so "/a/b" does not match "/a/b/". If t is
        // null, the request falls through unchanged.
        if (token_path.contains(path) && loginManager.isLogin()) {
            loginManager.t?.let {
                // setEncodedQueryParameter replaces any existing access_token and inserts the
                // token as already encoded.
                var newUrl = request.url().newBuilder().setEncodedQueryParameter("access_token", it.access_token).build()
                request = request.newBuilder().url(newUrl).build()
                return chain.proceed(request)
            }
        }
        return chain.proceed(request)

    }
}
