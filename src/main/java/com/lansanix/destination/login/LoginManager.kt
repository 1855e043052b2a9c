/*
 * Holds the current user of type T and a login flag, and tells each registered LoginCallBack
 * whenever the state changes. Callbacks live in a concurrent map keyed by a caller-given string or
 * by the callback's toString(), so adding under an existing key replaces the earlier callback.
 * login(), unLogin() and setAndLogin() update the fields first and then call notifyLogin(), which
 * passes the flag and user to every callback. checkLogin() restores a saved user and the saved
 * extra info when nobody is logged in.
 */
package com.lansanix.destination.login

import com.lansanix.destination.AppContext
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.utils.LogUtils
import java.util.concurrent.ConcurrentHashMap

class LoginManager<T> {

    companion object {
        /**
         * Does nothing once logged in; if no saved user exists the flag stays false, yet the saved
         * extra info is still handed to otherInfoManager.
         */
        fun checkLogin() {
            if (!AppContext.get().loginManager.isLogin()) {
                val userInfo = SharedUtils.get().getUserInfo()
                userInfo?.let {
                    AppContext.get().loginManager.setAndLogin(it)
                }
                AppContext.get().otherInfoManager.setOtherInfo(SharedUtils.get().getOtherInfo())
            }
        }
    }

    private var userInfo: T? = null

    private var isLogin = false

    private val concurrentHashMap = ConcurrentHashMap<String, LoginCallBack>()


    fun getT() = userInfo

    fun setT(t: T?) {
        this.userInfo = t
    }

    /**
     * The user as a property, the form most callers read; getT()/setT() stay for the others.
     */
    var t: T?
        @JvmName("t") get() = userInfo
        @JvmName("t") set(t) {
            this.userInfo = t
        }

    fun isLogin(): Boolean {
        return isLogin
    }

    fun login() {
        isLogin = true
        notifyLogin()
    }

    fun unLogin() {
        // The user is cleared before notifying, so every callback receives false and null.
        userInfo = null
        isLogin = false
        notifyLogin()
    }

    fun unLoginAndDeleteUser() {
        SharedUtils.get().deleteUser()
        SharedUtils.get().deleteOtherInfo()
        unLogin()
    }

    /**
     * A null t still overwrites the stored user, but it neither sets the flag nor notifies.
     */
    fun setAndLogin(t: T?) {
        this.userInfo = t
        t?.let {
            login()
        }
    }

    fun notifyLogin() {
        concurrentHashMap.forEach {
            LogUtils.logD("notify-key" + it.key)
            it.value.let {
                it.login(isLogin, userInfo)
            }
        }
    }

    fun addCallBack(callBack: LoginCallBack, key: String? = null) {
        LogUtils.logD("add-key:$callBack\t$key")
        // Without a key the callback's toString() is used, so deleting it later needs the same
        // callback or that key.
        concurrentHashMap[key ?: callBack.toString()] = callBack
    }

    fun deleteCallBack(callBack: LoginCallBack? = null, key: String? = null) {
        LogUtils.logD("delete-key:$callBack\t$key")
        if (callBack == null && key.isNullOrEmpty()) {
            return
        }
        concurrentHashMap.remove(key ?: callBack.toString())
    }

    fun clearCallback() {
        concurrentHashMap.clear()
    }

    interface LoginCallBack {
        fun login(isLogin: Boolean, any: Any?)
    }
}
