/*
 * Retries a request once when the server reports an invalid token. intercept sends the request,
 * and handRespond inspects only unsuccessful responses. If the JSON body has error "invalid_token"
 * and loginManager holds a user, it requests a new token with the stored usid and pwd. It then
 * stores the token on the user and resends the original request with it. Any other outcome returns
 * the first response.
 */
package com.lansanix.destination.http.interceptor

import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.http.OkHttpOperator
import com.lansanix.destination.login.LoginManager
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class RepairTokenInterceptor(val loginManager: LoginManager<UserBean>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return handRespond(chain, chain.proceed(chain.request()))
    }

    private fun handRespond(chain: Interceptor.Chain, oldResponse: Response): Response {
        // Successful responses skip all body parsing.
        if (!oldResponse.isSuccessful) {
            OkHttpOperator.readRespond(oldResponse.body()!!).let {
                try {
                    val onPullData = JSONObject(it)
                    if (onPullData.has("error") && "invalid_token" == onPullData.getString("error")) {
                        // Without a current user there are no credentials to send, so the error
                        // response is returned unchanged.
                        loginManager.t?.let { user ->
                            val req = chain.request()

                            val formBuilder = FormBody.Builder().apply {
                                add("username", user.usid)
                                add("grant_type", "password")
                                add("scope", "app")
                                add("client_id", "android")
                                add("client_secret", "android")
                                add("password", user.pwd)
                            }

                            val response = chain.proceed(Request.Builder().url(HttpPath.getUrl("/uaa/oauth/token")).post(formBuilder.build()).build())
                            // A failed token request falls through and returns the original error
                            // response.
                            if (response.isSuccessful) {
                                response.body()!!.string().let {
                                    JSONObject(it).getString("access_token").apply {
                                        // The new token is written onto loginManager.t itself, so
                                        // the current user carries it after this call.
                                        user.access_token = this
                                        // setEncodedQueryParameter replaces any existing
                                        // access_token values, e.g. ?access_token=old becomes
                                        // ?access_token=new. The retry's response is returned
                                        // without being checked here again.
                                        return chain.proceed(req.newBuilder().url(req.url().newBuilder().setEncodedQueryParameter("access_token", this).build()).build())
                                    }

                                }
                            }
                        }

                    }
                } catch (e: Exception) {
                    // A body that is not valid JSON, or a missing field, ends up here, and the
                    // original response is returned.
                    e.printStackTrace()
                }
            }

        }
        return oldResponse
    }

}
