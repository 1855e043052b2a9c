/*
 * Builds HTTP requests through a fluent Builder, runs them on OkHttp and reports the outcome to an
 * HttpCallBack. Request.call or onlyCall creates an HttpUtils that calls start() on the callback,
 * sends the request synchronously on the RxJava io scheduler and wraps the outcome in a Response.
 * The Response is delivered on the Android main thread as success or error, followed by complete
 * or cancel. A shared map in the companion object keeps one live HttpUtils per caller key, so a
 * newer onlyCall under that key marks the older one cancelled. A single OkHttpClient with a fixed
 * interceptor chain, and a replaceable rule for reading response bodies, are shared by every
 * request.
 */
package com.lansanix.destination.http

import com.lansanix.destination.AppContext
import com.lansanix.destination.http.interceptor.AddTokenInterceptor
import com.lansanix.destination.http.interceptor.BindBankCardInterceptor
import com.lansanix.destination.http.interceptor.CheckNetworkIntercepter
import com.lansanix.destination.http.interceptor.LoginInterceptor
import com.lansanix.destination.http.interceptor.RepairTokenInterceptor
import com.lansanix.destination.utils.JsonUtils
import com.lansanix.destination.utils.LogUtils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.reflect.Type
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * One instance drives exactly one request; the cancel and end flags are written from the calling
 * thread and the main thread without locking.
 */
class HttpUtils<T>(private val httpCallBack: HttpCallBack<T>,
                   private val type: Type) {
    /**
     * Checked on the main thread before each result and at completion; it is set only by cancel(),
     * and the network call itself still runs.
     */
    private var cancel = false
    private var end = false
    /**
     * Empty unless the request was started through onlyExe; it is the key passed to
     * httpCallBack.cancel and used to clear onlyCalls.
     */
    private var key = ""

    /**
     * Sets the flag only and disposes nothing: the response is still fetched, then success and
     * error are skipped and completion goes to httpCallBack.cancel(key).
     */
    fun cancel() {
        cancel = true
    }

    /**
     * Removes the onlyCalls entry only if it still points at this instance, so a finishing older
     * call cannot unregister a newer call under the same key.
     */
    fun end() {
        end = true
        if (onlyCalls[key] === this) {
            onlyCalls.remove(key)
        }
    }

    private fun onlyExe(request: Request, key: String): Disposable {
        // Flags the previous call under this key as cancelled before replacing it, so only the
        // newest call for a key reports results.
        onlyCalls[key]?.cancel()
        onlyCalls[key] = this
        this.key = key
        return exe(request)
    }

    /**
     * The Disposable comes from the subscribe chain inside run; start() is called on the caller's
     * thread before anything is scheduled.
     */
    private fun exe(request: Request): Disposable =
            httpCallBack.start().run{
                Observable.create(object : RequestObservableOnSub<T>(request) {
                    override fun subscribe(emitter: ObservableEmitter<Response<T>>) {
                        try {
                            val requestBuilder = okhttp3.Request.Builder()
                            // An unparseable URL makes parse return null, so !! throws; the catch
                            // below turns that into a Response whose exception is set.
                            val reqUrl = HttpUrl.parse(inner_request.url)!!
                            val reqUrlBuilder = reqUrl.newBuilder()
                            // True when the method or media type is not supported; in that case
                            // onError has already fired and no network call is made.
                            val hasError = when (inner_request.httpMethod) {
                                HttpMethod.GET -> {
                                    inner_request.form_body.forEach {
                                        // For GET the form_body map becomes the query, added as
                                        // already-encoded values; a key already in the URL is
                                        // replaced, not repeated.
                                        reqUrlBuilder.setEncodedQueryParameter(it.key, it.value)
                                    }
                                    requestBuilder.get().url(reqUrlBuilder.build())
                                    false
                                }
                                HttpMethod.POST -> {
                                    requestBuilder.url(reqUrlBuilder.build())
                                    if (inner_request.mt == MT.JSON) {
                                        requestBuilder.post(RequestBody.create(MediaType.parse(inner_request.mt.mt),
                                                inner_request.run{
                                            (body ?:
                                            JsonUtils.gson.toJson(form_body)).let{
                                                when(paramsIsArray) {
                                                    // With isArray the JSON is wrapped in brackets, e.g.
                                                    // a body {"a":1} is sent as [{"a":1}].
                                                    true -> "[$it]"

                                                    else -> it
                                                }
                                            }
                                        }))
                                        false
                                    } else if (inner_request.mt == MT.FORM) {
                                        // FormBody.Builder.add percent-encodes names and values,
                                        // unlike the GET query path above.
                                        val formBodyBuilder = FormBody.Builder()
                                        inner_request.form_body.forEach {
                                            formBodyBuilder.add(it.key, it.value)
                                        }
                                        requestBuilder.post(formBodyBuilder.build())
                                        false
                                    } else {
                                        // POST with MT.NONE lands here; onError reaches only the
                                        // logging consumer, and the later emitter.onComplete is
                                        // ignored by RxJava, so callBack.complete and end() do not
                                        // run.
                                        emitter.onError(IllegalAccessError("http post not support the mediaType ${inner_request.mt.mt}"))
                                        true
                                    }
                                }
                                HttpMethod.PUT -> {
                                    requestBuilder.url(reqUrlBuilder.build())
                                    if (inner_request.mt == MT.JSON) {
                                        requestBuilder.put(RequestBody.create(MediaType.parse(inner_request.mt.mt),
                                                inner_request.run{
                                            (body ?:
                                            JsonUtils.gson.toJson(form_body)).let{
                                                when(paramsIsArray) {
                                                    true -> "[$it]"

                                                    else -> it
                                                }
                                            }
                                        }))
                                        false
                                    } else {
                                        emitter.onError(IllegalAccessError("http put not support the mediaType ${inner_request.mt.mt}"))
                                        true
                                    }
                                }
                                else -> {
                                    emitter.onError(IllegalAccessError("http not support the method ${inner_request.httpMethod.method}"))
                                    true
                                }
                            }
                            // Headers are added after the method branch so they apply to every
                            // method.
                            inner_request.headers.forEach {
                                requestBuilder.addHeader(it.key, it.value)
                            }
                            if (!hasError) {
                                // execute() blocks, which is why the whole subscribe body runs on
                                // Schedulers.io().
                                val reqResponse = okHttpClient.newCall(requestBuilder.build()).execute()
                                reqResponse.body()?.let {
                                    // string() reads the body once; both logging and parsing use
                                    // this copy.
                                    val body = it.string()
                                    LogUtils.logD("${reqResponse.request().url()}    $body")
                                    if (reqResponse.isSuccessful) {
                                        // the rule is always evaluated; only responses it accepts are passed on as results
                                        if (rule.isSuccess(body)) {
                                            // String targets get the raw body; any other type goes
                                            // through Gson, and a null parse result leaves t null,
                                            // so the dispatcher reports error(null, false).
                                            var t0: T = if(type == String::class.java) body as T
                                            else JsonUtils.gson.fromJson(body, type)
                                            emitter.onNext(Response(inner_request,
                                                    t0, null, null))
                                        } else {
                                            emitter.onNext(Response(inner_request, null, rule.error(body), null))
                                        }
                                    } else {
                                        // A non-2xx status passes the raw body as the error
                                        // message without consulting the rule.
                                        emitter.onNext(Response(inner_request, null, body, null))
                                    }
                                } ?: throw NullPointerException()
                            }
                        } catch (e: Exception) {
                            // Every thrown exception, including the missing-body case, becomes a
                            // Response that the dispatcher reports as error(message, true).
                            emitter.onNext(Response(inner_request, null, null, e))
                        }
                        emitter.onComplete()
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The dispatcher checks exception first, then t, then errorMsg, so the
                            // error flag is true only for thrown exceptions.
                            if (!cancel) {
                                if (it.exception != null) {
                                    httpCallBack.error(it.exception.message, true)
                                } else if (it.t != null) {
                                    httpCallBack.success(it.t)
                                } else {
                                    httpCallBack.error(it.errorMsg, false)
                                }
                            }
                        },
                                {
                                    // Only the unsupported-method path reaches this consumer; it
                                    // logs and does not call the callback.
                                    LogUtils.logE("http rxJava ${it.message}", "http")
                                },
                                {
                                    // A cancelled call ends with httpCallBack.cancel(key) instead
                                    // of complete; in both cases end() then clears the onlyCalls
                                    // entry.
                                    if (cancel) {
                                        httpCallBack.cancel(key)
                                    } else {
                                        httpCallBack.complete()
                                    }
                                    end()
                                })}

    /**
     * Lets the anonymous ObservableOnSubscribe keep the Request it was created for as
     * inner_request.
     */
    abstract class RequestObservableOnSub<T>(val inner_request: Request) : ObservableOnSubscribe<Response<T>>

    /**
     * In each emitted Response exactly one of t, errorMsg or exception is set.
     */
    class Response<T>(val request: Request,
                      val t: T?,
                      val errorMsg: String?,
                      val exception: Exception?)

    /**
     * The method defaults to GET and the media type to NONE, so an untouched Builder yields a GET
     * whose form_body entries go into the query.
     */
    class Builder(val url: String) {
        /**
         * Holds only the appended query text; build() later prepends the base URL to it.
         */
        val url_sb = StringBuffer()
        var json_body: String? = null
        /**
         * Shared by addParam and postFrom; exe uses it as query, JSON body or form fields
         * depending on method and media type.
         */
        var form_body = hashMapOf<String, String>()
        val headers = hashMapOf<String, String>()
        var mediaType = MT.NONE
        var method = HttpMethod.GET
        var paramsIsArray = false

        fun addHeader(key: String, value: String): Builder {
            headers[key] = value
            return this
        }

        /**
         * With a null body, exe serialises form_body to JSON instead.
         */
        fun postJson(body: String? = null, isArray:Boolean = false): Builder {
            paramsIsArray = isArray
            mediaType = MT.JSON
            method = HttpMethod.POST
            json_body = body
            return this
        }

        fun putJson(body: String? = null, isArray:Boolean = false): Builder {
            paramsIsArray = isArray
            mediaType = MT.JSON
            method = HttpMethod.PUT
            json_body = body
            return this
        }

        /**
         * Adds to any params already set rather than replacing them; a null map only switches the
         * method and media type.
         */
        fun postFrom(body: Map<String, String>? = null): Builder {
            mediaType = MT.FORM
            method = HttpMethod.POST
            body?.let {
                form_body.putAll(it)
            }
            return this
        }

        /**
         * Null values are dropped, so an optional field can be passed without checking it first.
         */
        fun addParam(key: String, value: String?): Builder {
            value?.let {
                form_body.put(key, it)
            }
            return this
        }

        /**
         * Returns the Builder unchanged; it does not reset a method already set by postJson,
         * putJson or postFrom.
         */
        fun get(): Builder {
            return this
        }

        fun addUrlParam(key: String, value: String?, encode: Boolean = false): Builder {
            if (value != null) {
                if (url_sb.isNotEmpty()) {
                    url_sb.append("&")
                }
                url_sb.append(key)
                url_sb.append("=")
                // Without encode the value is appended as is; the single-argument
                // URLEncoder.encode uses the platform default charset.
                url_sb.append(if (encode) URLEncoder.encode(value) else value)
            }
            return this
        }

        /**
         * Each entry goes through addUrlParam without encoding.
         */
        fun addUrlMap(value: Map<String, String>): Builder {
            value.forEach { (key, value) ->
                addUrlParam(key, value)
            }
            return this
        }

        fun addUrlMap(key: String, value: Map<String, String>): Builder {
            if (url_sb.isNotEmpty()) {
                url_sb.append("&")
            }
            val json = JSONObject()
            value.forEach { (cKey, cValue) ->
                json.put(cKey, cValue)
            }

            url_sb.append(key)
            url_sb.append("=")
            // The whole map is sent as one parameter whose value is encoded JSON, e.g. key f with
            // {"a":"1"} becomes f=%7B%22a%22%3A%221%22%7D.
            url_sb.append(URLEncoder.encode(json.toString()))
            return this
        }

        /**
         * Numbers need no encoding and cannot be null, so this and the Long overload always
         * append.
         */
        fun addUrlParam(key: String, value: Int): Builder {
            if (url_sb.isNotEmpty()) {
                url_sb.append("&")
            }
            url_sb.append(key)
            url_sb.append("=")
            url_sb.append(value)
            return this
        }

        fun addUrlParam(key: String, value: Long): Builder {
            if (url_sb.isNotEmpty()) {
                url_sb.append("&")
            }
            url_sb.append(key)
            url_sb.append("=")
            url_sb.append(value)
            return this
        }

        /**
         * Inserts into url_sb, so each call prepends the URL again; build is meant to be called
         * once per Builder.
         */
        fun build(): Request {
            // For a URL already holding a query, "&" goes between it and the new params unless it
            // already ends in ? or &: base ?x=1 plus a=1 gives ?x=1&a=1.
            if (url.contains("?")) {
                if (url_sb.isNotEmpty() && !url.endsWith("?") && !url.endsWith("&")) {
                    url_sb.insert(0, "&")
                }
                url_sb.insert(0, url)
            } else {
                // With no "?" in the URL one is always added, so a URL with no params ends in a
                // bare "?".
                url_sb.insert(0, "?")
                url_sb.insert(0, url)
            }
            return Request(
                    url = url_sb.toString(),
                    httpMethod = method,
                    mt = mediaType,
                    body = json_body,
                    form_body = form_body,
                    headers = headers,
                    paramsIsArray = paramsIsArray
            )
        }
    }

    /**
     * Holds the Builder's own form_body and headers maps, not copies, so later changes to the
     * Builder show up here.
     */
    class Request(
            val url: String,
            val httpMethod: HttpMethod,
            val mt: MT,
            val body: String?,
            val form_body: HashMap<String, String>,
            val headers: HashMap<String, String>,
            val paramsIsArray: Boolean) {
        var key: String? = null

        private fun buildKey() {
            StringBuffer().run {
                append(url)
                append("|@|")
                append(httpMethod.method)
                append("|@|")
                append(mt.mt)
                body?.let {
                    append("|@|")
                    append(body)
                }
                append("|@|")
                append(form_body.hashCode())
                key = toString()
            }
        }

        /**
         * Each call creates a new HttpUtils, so separate calls never share cancel state.
         */
        fun <T> call(type: Type, callBack: HttpCallBack<T>): Disposable {
            return HttpUtils(callBack, type).exe(this)
        }

        /**
         * The key groups calls so that only the most recent one with that key delivers results.
         */
        fun <T> onlyCall(key: String, type: Type, callBack: HttpCallBack<T>): Disposable {
            return HttpUtils(callBack, type).onlyExe(this, key)
        }
    }

    companion object {
        /**
         * Built once, when the companion object is first used; AppContext.get() must already be
         * usable at that point.
         */
        private val okHttpClient: OkHttpClient
        /**
         * Maps a caller key to the newest HttpUtils started with onlyCall; entries are removed in
         * end().
         */
        val onlyCalls = hashMapOf<String, HttpUtils<*>>()

        var debug = true
        /**
         * Replaceable at runtime; every response body with a 2xx status is judged by whichever
         * rule is set at that moment.
         */
        var rule: HttpResultRule = object : HttpResultRule {
            override fun isSuccess(result: String): Boolean {
                try {
                    val json = JSONTokener(result).nextValue()
                    if (json is JSONObject) {
                        // A code given as text still passes, because optInt converts "200" to 200;
                        // a missing or non-numeric code reads as 0 and fails.
                        return !json.has("code") || json.optInt("code") == 200
                    } else if (json is JSONArray) {
                        return true
                    }
                } catch (ignore: Exception) {
                }
                return false
            }

            override fun error(result: String): String {
                try {
                    val json = JSONTokener(result).nextValue()
                    if (json is JSONObject) {
                        // optString returns an empty string when msg is absent, e.g. {"code":401}
                        // gives "".
                        return json.optString("msg")
                    } else if (json is JSONArray) {
                        return ""
                    }
                } catch (ignore: Exception) {
                }
                return ""
            }
        }

        init {
            // Application interceptors run in the order they are added, so token handling and
            // login checks come before logging and the network check.
            okHttpClient = OkHttpClient
                    .Builder()
                    .addInterceptor(AddTokenInterceptor(HttpPath.addTokenPaths, AppContext.get().loginManager))
                    .addInterceptor(LoginInterceptor(AppContext.get().loginManager))
                    .addInterceptor(HttpLoggingInterceptor(HttpLoggingInterceptor.Logger {
                        // Lets logging be switched off at runtime through the debug flag without
                        // rebuilding the client.
                        if (debug) {
                            LogUtils.logD(it)
                        }
                    }).apply {
                        // Bodies go through LogUtils.logD, which writes only while its debug flag is set.
                        level = HttpLoggingInterceptor.Level.BODY
                    })
                    .addInterceptor(RepairTokenInterceptor(AppContext.get().loginManager))
                    .addInterceptor(CheckNetworkIntercepter(AppContext.get()))
                    .addInterceptor(BindBankCardInterceptor())
                    .connectTimeout(8, TimeUnit.SECONDS)
                    .readTimeout(16, TimeUnit.SECONDS)
                    .build()
        }
    }

    /**
     * isSuccess chooses between parsing the body into T and passing error(body) as the error
     * message.
     */
    interface HttpResultRule {
        fun isSuccess(result: String): Boolean

        fun error(result: String): String
    }

    /**
     * MT.NONE does not parse as a real media type and is accepted only by the GET path.
     */
    enum class MT(val mt: String) {
        NONE("none"),
        JSON("application/json"),
        FORM("application/x-www-form-urlencoded")
    }

    /**
     * The method string is used only in error text and in the Request key.
     */
    enum class HttpMethod(val method: String) {
        GET("GET"),
        POST("POST"),
        PUT("PUT")
    }
}
