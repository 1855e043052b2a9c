/*
 * Loads and caches extra profile data for the logged-in user, such as real-name status, card
 * counts, phone and profile fields, in one shared OtherInfo object. The manager registers itself
 * as a login callback, so each login or logout reruns loadOtherInformation(), which starts the
 * real-name check, loadCustom() and loadInfo() when logged in and clears the data otherwise. Each
 * successful response writes into otherInfo and calls notifyOver(true), which saves otherInfo
 * through SharedUtils and then calls every InfoCallBack. get() keeps a single instance, so a later
 * call with a different LoginManager still returns the first one.
 */
package com.lansanix.destination.login

import com.lansanix.destination.AppContext
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.bean.OtherInfo
import com.lansanix.destination.bean.RealNameBean
import com.lansanix.destination.bean.UseInfo
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.extension.addUsid
import com.lansanix.destination.extension.asMapGet
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.http.HttpUtils
import com.lansanix.destination.http.SimpleHttpCallBack
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.utils.AddressUtils
import com.lansanix.destination.utils.LogUtils

class OtherUserInfoManager(private val loginManager: LoginManager<UserBean>) :
    LoginManager.LoginCallBack {

    companion object {
        private var instance: OtherUserInfoManager? = null
        fun get(loginManager: LoginManager<UserBean>): OtherUserInfoManager {
            return instance
                ?: OtherUserInfoManager(loginManager).also {
                    instance = it
                }
        }
    }

    val otherInfo: OtherInfo
    /**
     * A HashSet, so adding the same callback twice keeps a single entry.
     */
    private val infos: HashSet<InfoCallBack>

    init {
        // Registering in init ties this object to every later login change of the given manager,
        // keyed by this object's toString().
        loginManager.addCallBack(this)
        otherInfo = OtherInfo()
        infos = hashSetOf()
    }

    /**
     * Resets only the in-memory data; nothing is saved and no InfoCallBack is called, so the
     * stored copy keeps the old values until the next notifyOver(true).
     */
    private fun clearOtherInfo() {
        otherInfo.isRealName = false
        otherInfo.travelCarNum = 0
        otherInfo.bankCarNum = 0
        otherInfo.realNameInfo = null
        otherInfo.userInfo.clear()
    }

    fun addInfoCallBack(callBack: InfoCallBack) {
        infos.add(callBack)
    }

    fun deleteInfoCallBack(callBack: InfoCallBack) {
        infos.remove(callBack)
    }

    /**
     * Both arguments are ignored; the state is read back from loginManager instead.
     */
    override fun login(isLogin: Boolean, any: Any?) {
        loadOtherInformation()
    }

    fun loadOtherInformation() {
        LogUtils.logD("loadOtherInformation" + loginManager.isLogin().toString())
        if (loginManager.isLogin()) {
            // Logged in but without a user returns early, so none of the three requests is
            // started.
            val t = loginManager.getT() ?: return
            HttpUtils.Builder(HttpPath.getUrl("/tourcard/tourcard/v1/isRealNameUser"))
                .get()
                .addUrlParam("usid", t.usid)
                .build()
                .onlyCall(
                    "/tourcard/tourcard/v1/isRealNameUser",
                    BaseBean.getBaseType(String::class.java),
                    object : SimpleHttpCallBack<BaseBean<String>>() {
                        override fun success(t: BaseBean<String>) {
                            // A true answer may come in either data or msg; any other answer
                            // leaves isRealName as it was, and only a positive answer leads to
                            // loadRealInfo().
                            if (t.isSuccess && ("true" == t.data || "true" == t.msg)) {
                                otherInfo.isRealName = true
                                notifyOver(true)
                                loadRealInfo()
                            }
                        }
                    })
            // Started whatever the real-name result turns out to be.
            loadCustom()
            loadInfo()
        } else {
            clearOtherInfo()
        }
    }


    fun loadCustom() {
        if (loginManager.isLogin()) {
            HttpUtils.Builder(HttpPath.getUrl("/ec/custom/getCustom"))
                .get()
                .addUsid()
                .addUrlParam("info", "info")
                .build()
                .onlyCall(
                    "/ec/custom/getCustom", BaseBean.getBaseMapType(String::class.java, Any::class.java),
                    object : SimpleHttpCallBack<BaseBean<Map<String, Any>>>() {
                        override fun success(t: BaseBean<Map<String, Any>>) {
                            val data = t.data
                            data?.let {
                                // Each count changes only when its key is present; a value that is
                                // not a Number becomes 0, e.g. the string "3" gives 0 while 3.0
                                // gives 3.
                                if (it.containsKey("bankCardSize")) {
                                    otherInfo.bankCarNum =
                                        (it["bankCardSize"] as? Number)?.toInt() ?: 0
                                }
                                if (it.containsKey("tourCardSize")) {
                                    otherInfo.travelCarNum =
                                        (it["tourCardSize"] as? Number)?.toInt() ?: 0
                                }
                                if (it.containsKey("custom")) {
                                    // The phone is the mobile entry of the nested custom value,
                                    // stored as its toString().
                                    it["custom"]?.asMapGet("mobile")?.let {
                                        otherInfo.userInfo.phone = it.toString()
                                    }
                                }
                                // Runs whenever data is non-null, even if none of the three keys
                                // matched.
                                notifyOver(true)
                            }
                        }

                    })
        }
    }

    fun loadRealInfo() {
        LogUtils.logD("loginManager.isLogin():" + loginManager.isLogin().toString())
        if (loginManager.isLogin()) {
            HttpUtils.Builder(HttpPath.getUrl("/tourcard/tourcard/v1/getUserRealNameInfo"))
                .get()
                .addUsid()
                .build()
                .call(
                    BaseBean.getBaseType(RealNameBean::class.java),
                    object : SimpleHttpCallBack<BaseBean<RealNameBean>>() {
                        // Stores data even when it is null, with no isSuccess check, unlike
                        // loadInfo().
                        override fun success(t: BaseBean<RealNameBean>) {
                            otherInfo.realNameInfo = t.data
                            notifyOver(true)
                        }

                    })
        }
    }

    fun loadInfo() {
        if (loginManager.isLogin()) {
            HttpUtils.Builder(HttpPath.getUrl("/tourcard/tourcard/v1/getUserInfo"))
                .get()
                .addUsid()
                .build()
                .call(
                    BaseBean.getBaseType(UseInfo::class.java),
                    object : SimpleHttpCallBack<BaseBean<UseInfo>>() {
                        override fun success(t: BaseBean<UseInfo>) {
                            if (t.isSuccess) {
                                otherInfo.userInfo.setInfo(t.data)
                                notifyOver(true)
                            }
                        }
                    })
        }
    }

    /**
     * Changes only the fields whose arguments are non-null, then saves and notifies; no request is
     * sent. For example, modifyInfo(sex = 1) alters only sex, and address is written to
     * szinnername.
     */
    fun modifyInfo(
        nikeName: String? = null,
        birthday: String? = null,
        address: String? = null,
        sex: Int? = null
    ) {
        nikeName?.let {
            otherInfo.userInfo.nickname = it
        }

        birthday?.let {
            otherInfo.userInfo.birthday = it
        }

        address?.let {
            otherInfo.userInfo.szinnername = it
        }

        sex?.let {
            otherInfo.userInfo.sex = sex
        }

        notifyOver(true)
    }

    fun loadAddress() {
        // Requested only when no address file exists; the raw response string goes to
        // AddressUtils.saveAddress().
        if (!AppContext.get().existAddressFile()) {
            HttpUtils.Builder(HttpPath.getUrl("/tourcard/tourcard/v1/getAddres"))
                .get()
                .build()
                .call(String::class.java, object : SimpleHttpCallBack<String>() {
                    override fun success(t: String) {
                        AddressUtils.saveAddress(t)
                    }
                })
        }
    }

    /**
     * otherInfo is a val, so a saved object is passed to copy() on the existing instance rather
     * than replacing it; listeners are told only when logged in, and nothing is saved again.
     */
    fun setOtherInfo(otherInfo: OtherInfo?) {
        otherInfo?.let {
            this.otherInfo.copy(it)
        }
        if (loginManager.isLogin()) {
            notifyOver(false)
        }
    }

    /**
     * save is false only for the setOtherInfo() path, where the data has just come from storage.
     */
    private fun notifyOver(save: Boolean) {
        if (save) {
            SharedUtils.get().saveOtherInfo(otherInfo)
        }
        infos.forEach {
            it.infoOver()
        }
    }

    interface InfoCallBack {
        fun infoOver()
    }

}
