/*
 * Sets up process-wide state when the app starts: a Room database, shared preferences, the QbSdk
 * environment, address data and one Retrofit client with an OkHttp interceptor chain. The
 * companion object gives static access to the app instance, a main-thread handler, the database
 * and the Retrofit client, and all of these are only filled in by onCreate. The isLogin extension
 * checks LoginManager and either runs the action at once, or opens LoginActivity and queues the
 * action as a login callback.
 */
package com.lansanix.destination

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import androidx.multidex.MultiDex
import androidx.room.Room
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.database.AppDatabase
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.http.interceptor.AddTokenInterceptor
import com.lansanix.destination.http.interceptor.BindBankCardInterceptor
import com.lansanix.destination.http.interceptor.CheckNetworkIntercepter
import com.lansanix.destination.http.interceptor.LoginInterceptor
import com.lansanix.destination.http.interceptor.RepairTokenInterceptor
import com.lansanix.destination.login.LoginManager
import com.lansanix.destination.login.OtherUserInfoManager
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.ui.login.LoginActivity
import com.lansanix.destination.utils.AddressUtils
import com.lansanix.destination.utils.LogUtils
import com.lansanix.destination.viewmodel.NetworkViewModel
import com.tencent.smtt.sdk.QbSdk
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class AppContext : Application() {
    companion object {
        private var app: AppContext? = null
        private var mainHandler: Handler? = null
        /**
         * Throws until onCreate has assigned app, so any use during attachBaseContext or from code
         * that runs before onCreate fails.
         */
        fun get(): AppContext {
            return app ?: throw NullPointerException("app can't init")
        }

        /**
         * The handler is created on the first call and the same instance is reused after that.
         */
        fun getMainHandler(): Handler {
            if (mainHandler == null) {
                mainHandler = Handler(Looper.getMainLooper())
            }
            return mainHandler!!
        }

        /**
         * The factory's create builds a new NetworkViewModel on every call without going through a
         * ViewModelStore, so callers never share one instance.
         */
        fun getNetowrkViewModel(): NetworkViewModel {
            return ViewModelProvider.AndroidViewModelFactory(app as Application).create(NetworkViewModel::class.java)
        }

        /**
         * Runs [loginedRun] when logged in; otherwise opens the login screen or runs [unloginedRun].
         */
        fun AppContext.isLogin(context: Context
                               , gotoLogin:Boolean = true
                               , gotoLoginAndExecuteLoginedRun:Boolean = false
                               , unloginedRun: (() -> Unit)? = null
                               , callbackKey: String? = null,loginedRun: () -> Unit){
            // When the user is already logged in, loginedRun runs at once and all other flags are
            // ignored.
            if (get().loginManager.isLogin()){
                loginedRun()
                return
            }
            if (gotoLogin) {
                if (gotoLoginAndExecuteLoginedRun) {
                    // The callback is registered under callbackKey before LoginActivity gets the
                    // same key. It runs loginedRun and removes itself only on a successful login,
                    // so a failed login leaves it registered.
                    loginManager.addCallBack(object : LoginManager.LoginCallBack {
                        override fun login(isLogin: Boolean, data: Any?) {
                            if (isLogin) {
                                loginedRun()
                                LogUtils.logD("loginedRun end")
                                loginManager.deleteCallBack(this, callbackKey)
                            }
                        }
                    }, callbackKey)
                }
                LoginActivity.launch(context, callbackKey)
            }
            // unloginedRun is only called when gotoLogin is false and is never invoked otherwise.
            if (!gotoLogin) {
                unloginedRun?.invoke()
            }
        }
        var database: AppDatabase? = null

        var retrofit: Retrofit? = null
            private set

        var iregionalid = "1"
    }

    val loginManager: LoginManager<UserBean> = LoginManager()
    /**
     * Built from loginManager while properties are initialized, so it relies on loginManager being
     * declared above it.
     */
    val otherInfoManager = OtherUserInfoManager.get(this.loginManager)
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed in attachBaseContext so that secondary dex files are loaded before onCreate
        // uses any class in them.
        MultiDex.install(this)
    }
    override fun onCreate() {
        super.onCreate()
        database = Room.databaseBuilder(this, AppDatabase::class.java, "yilvtong").build()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Must be set before initRetrofit, because initRetrofit reads loginManager through get().
        app = this
        SharedUtils.initDefaultShared(this)
        QbSdk.initX5Environment(
            applicationContext,
            object : QbSdk.PreInitCallback {
                override fun onCoreInitFinished() {
                }

                override fun onViewInitFinished(p0: Boolean) {
                }
            }
        )
        AddressUtils.saveAddress(null)
        otherInfoManager.loadAddress()
        // Runs last, after app is set, because building the interceptors calls get().
        initRetrofit()
    }

    fun existAddressFile() = File(getAddressCache()).exists()

    /**
     * Resolves to cacheDir/address/address.json, and existAddressFile checks for that same path.
     */
    fun getAddressCache() =
        this.cacheDir.toString() + File.separator + "address" + File.separator + "address.json"

    private fun initRetrofit() {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level =
            if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // Application interceptors run in the order they are added. The first logging interceptor
        // therefore sees each request before the token, login, repair-token, bank-card and
        // network-check interceptors change it. Connect and read timeouts are 8 and 16 seconds.
        retrofit = Retrofit.Builder()
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(httpLoggingInterceptor)
                    // An unauthorized response sends the user to the login screen
                    .addNetworkInterceptor(object : Interceptor{
                        // As a network interceptor it sees the real server response. A 401 opens
                        // the login screen, but the response is still returned, so callers get the
                        // error as well.
                        override fun intercept(chain: Interceptor.Chain): Response {
                            val response = chain.proceed(chain.request())
                            if(response.code() == 401)
                                LoginActivity.launch(applicationContext)
                            return response
                        }
                    })
                    .addInterceptor(
                        AddTokenInterceptor(
                            HttpPath.addTokenPaths,
                            get().loginManager
                        )
                    )
                    .addInterceptor(LoginInterceptor(get().loginManager))
                    .addInterceptor(
                        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
                    .addInterceptor(RepairTokenInterceptor(get().loginManager))
                    .addInterceptor(BindBankCardInterceptor())
                    .addInterceptor(CheckNetworkIntercepter(applicationContext))
                    .connectTimeout(8, TimeUnit.SECONDS)
                    .readTimeout(16, TimeUnit.SECONDS)
                    .build()
            )
            .baseUrl(BuildConfig.SERVER_URL)
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.create()
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Only takes effect in debug builds, where it replaces the default uncaught-exception handler
     * for all threads.
     */
    private fun debug() {
        if (BuildConfig.DEBUG) {
            // Shares the stack trace of an uncaught exception as plain text
            Thread.setDefaultUncaughtExceptionHandler { _, e ->
                try {
                    val error = StringWriter()
                    e.printStackTrace(PrintWriter(error))
                    val intent = Intent(Intent.ACTION_SEND)
                    // The activity is started from the Application context, so it needs NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra(Intent.EXTRA_TEXT, error.toString())
                    intent.type = "text/plain"
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
