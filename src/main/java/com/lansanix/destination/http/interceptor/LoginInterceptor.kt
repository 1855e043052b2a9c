/*
 * Turns successful login responses into an OAuth password-grant token exchange. intercept sends
 * the original request and passes the response to handResponse, which picks a branch by URL path:
 * password login, SMS-code login or check-login. Each branch reads the login response and builds a
 * form for "/uaa/oauth/token" from the returned usid and a password. It sends that form through
 * the same chain, then stores the user in loginManager, SharedUtils or the database. Only the
 * password-login branch returns the token response to the caller; the other branches and any
 * failure return the original response.
 */
package com.lansanix.destination.http.interceptor

import com.google.gson.Gson
import com.lansanix.destination.AppContext
import com.lansanix.destination.bean.LoginBean
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.bean.login.SmsCodeBean
import com.lansanix.destination.bean.sceneticket.CheckLoginResponse
import com.lansanix.destination.database.LoginUser
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.http.OkHttpOperator
import com.lansanix.destination.login.LoginManager
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.LogUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * loginManager.t is the current user bean that the branches update in place, or that they replace
 * with a new UserBean when it is null.
 */
class LoginInterceptor(val loginManager: LoginManager<UserBean>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return handResponse(chain.proceed(chain.request()), chain)
    }

    /**
     * Any Throwable from parsing or saving is caught at the end, so a malformed body or a missing
     * field leaves the original response as the result.
     */
    fun handResponse(response: Response, chain: Interceptor.Chain): Response {
        val request = response.request()
        // Only the path is matched, so the host and query string do not change which branch runs.
        val path = request.url().url().path
        try {
            //登录成功后，用请求中的密码换取token
            if (path == "/ec/custom/login" && response.isSuccessful) {
                OkHttpOperator.readRespond(response.body()!!)?.let {
                    val jsonObj = JSONObject(it)
                    // optString also turns a numeric code into text, so both "code":200 and
                    // "code":"200" pass this check.
                    if ("200" == jsonObj.optString("code")) {
                        // If data, custom or usid is missing, the chain yields null and the whole
                        // exchange is skipped, so the login response is returned.
                        jsonObj.optJSONObject("data")?.optJSONObject("custom")?.optString("usid")?.let { usid ->
                            val formBuilder = FormBody.Builder()
                            formBuilder.add("username", usid)
                            formBuilder.add("grant_type", "password")
                            formBuilder.add("scope", "app")
                            formBuilder.add("client_id", "android")
                            formBuilder.add("client_secret", "android")

                            //请求中的json数据
                            OkHttpOperator.readRequest(response.request().body()!!)?.let {
                                val reqJObj = JSONObject(it)
                                // The token request needs the plain password, and only the
                                // outgoing login body holds it, so the request JSON is read here.
                                // Example: response usid "u1" and request
                                // {"usid":"alice","password":"p"} give a form with username=u1 and
                                // password=p.
                                formBuilder.add("password", (reqJObj.getString("password")))

                                (loginManager.t ?: UserBean()).apply {
                                    // usid comes from the login response, while name comes from
                                    // the usid field of the request body, so the two can differ.
                                    this.usid = usid
                                    this.pwd = reqJObj.getString("password")
                                    this.name = reqJObj.getString("usid")
                                    // setAndLogin runs here on the calling thread, and a failure
                                    // in it is swallowed, so the database save and the token
                                    // request still happen.
                                    Extension.catchException { loginManager.setAndLogin(this) }
                                }
                                AppContext.database?.let {
                                    LogUtils.logD("user:${reqJObj.getString("usid")}", "Database")
                                    with(it.loginDao()) {
                                        saveUser(LoginUser(reqJObj.getString("usid"), reqJObj.getString("password")))
                                    }
                                }
                                // Returning here replaces the login response with the token
                                // response, so callers of the password-login path receive the
                                // token body.
                                return chain.proceed(
                                    Request.Builder().url(HttpPath.getUrl("/uaa/oauth/token"))
                                        .post(formBuilder.build()).build()
                                )
                            }
                        }
                    }
                }
            }
            //验证码登录
            if (path == "/ec/custom/customYzmLogin" && response.isSuccessful) {
                OkHttpOperator.readRespond(response.body()!!)?.let {
                    val smsCodeBean = Gson().fromJson<SmsCodeBean>(it, SmsCodeBean::class.java)
                    // The SMS response carries both usid and password in its data, so this branch
                    // reads no request body.
                    if (200 == smsCodeBean.code) {
                        val formBuilder = FormBody.Builder().apply {
                            add("username", smsCodeBean.data.usid)
                            add("grant_type", "password")
                            add("scope", "app")
                            add("client_id", "android")
                            add("client_secret", "android")
                            add("password", smsCodeBean.data.password)
                        }
                        // The token response is used only to read access_token; handResponse still
                        // returns the original SMS login response.
                        chain.proceed(Request.Builder().url(HttpPath.getUrl("/uaa/oauth/token")).post(formBuilder.build()).build()).apply {
                            val respondStr = OkHttpOperator.readRespond(this.body()!!)
                            (loginManager.t ?: UserBean()).apply {
                                this.usid = smsCodeBean.data.usid
                                this.pwd = smsCodeBean.data.password
                                this.name = smsCodeBean.data.usid
                                // If the token body has no access_token, Gson leaves the field
                                // null and the bean stores that null.
                                this.access_token = Gson().fromJson(respondStr, LoginBean::class.java).access_token
                                //在主线程中设置并登录
                                AppContext.getMainHandler().post { AppContext.get().loginManager.setAndLogin(this) }
                                // The bean is saved here right away, while setAndLogin runs later
                                // on the main thread.
                                SharedUtils.get().saveUserInfo(this)
                                AppContext.database?.let { db ->
                                    request.url().queryParameter("mobile")?.let { mobile ->
                                        LogUtils.logD("user:$mobile", "Database")
                                        with(db.loginDao()) {
                                            // The row is keyed by the mobile query parameter of
                                            // the original URL and holds the password the server
                                            // returned; without that parameter nothing is saved.
                                            saveUser(LoginUser(mobile, this@apply.pwd))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            //校验登录成功后换取token
            if (path == "/ec/custom/v1/checkLogin" && response.isSuccessful) {
                OkHttpOperator.readRespond(response.body()!!)?.let {
                    // This branch does the same exchange as the SMS branch, but it reads usid and
                    // password from data.custom.
                    val checkLoginResponse = Gson().fromJson<CheckLoginResponse>(it, CheckLoginResponse::class.java)
                    if (200 == checkLoginResponse.code) {
                        val formBuilder = FormBody.Builder().apply {
                            add("username", checkLoginResponse.data.custom.usid)
                            add("grant_type", "password")
                            add("scope", "app")
                            add("client_id", "android")
                            add("client_secret", "android")
                            add("password", checkLoginResponse.data.custom.password)
                        }
                        chain.proceed(Request.Builder().url(HttpPath.getUrl("/uaa/oauth/token")).post(formBuilder.build()).build()).apply {
                            val respondStr = OkHttpOperator.readRespond(this.body()!!)
                            (loginManager.t ?: UserBean()).apply {
                                this.usid = checkLoginResponse.data.custom.usid
                                this.pwd = checkLoginResponse.data.custom.password
                                this.name = checkLoginResponse.data.custom.usid
                                this.access_token = Gson().fromJson(respondStr, LoginBean::class.java).access_token
                                //在主线程中设置并登录
                                AppContext.getMainHandler().post { AppContext.get().loginManager.setAndLogin(this) }
                                SharedUtils.get().saveUserInfo(this)
                            }
                        }

                        // The database row uses the mobile field of the request body; if that
                        // field is missing, getString throws into the outer catch after the bean
                        // has already been updated.
                        OkHttpOperator.readRequest(response.request().body()!!)?.let {
                            val reqJObj = JSONObject(it)
                            AppContext.database?.let { db ->
                                LogUtils.logD("user:${reqJObj.getString("mobile")}", "Database")
                                with(db.loginDao()) {
                                    saveUser(LoginUser(reqJObj.getString("mobile"), checkLoginResponse.data.custom.password))
                                }
                            }

                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Errors are only printed, and execution continues to return the original response.
            e.printStackTrace()
        }

        return response
    }


}
