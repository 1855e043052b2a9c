/*
 * Gives typed get and save helpers over a named SharedPreferences file, and stores UserBean and
 * OtherInfo objects as gson JSON strings under the keys in Keys. The companion holds a single
 * default instance. initDefaultShared must run before get or getOther, or those throw
 * NullPointerException.
 */
package com.lansanix.destination.persistence

import android.content.Context
import android.content.SharedPreferences
import com.lansanix.destination.bean.OtherInfo
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.utils.JsonUtils
import com.lansanix.destination.utils.LogUtils

class SharedUtils(val context : Context, name : String = defaultName) {


    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    val shared : SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)


    /**
     * apply() writes in the background, so this returns before the value reaches disk.
     */
    fun saveInt(key : String, value : Int) = shared.edit().putInt(key,value).apply()

    fun getInt(key : String, value : Int = 0) : Int = shared.getInt(key,value)


    fun saveBoolean(key : String, value : Boolean ) = shared.edit().putBoolean(key , value).apply()

    fun getBoolean(key : String, value : Boolean = false) : Boolean =
        shared.getBoolean(key, value)

    fun saveString(key : String, value : String) {
        // Every saved string is logged first with the tag "App-Log", including the JSON written by
        // saveUserInfo and saveOtherInfo.
        LogUtils.logD(value,"App-Log")
        shared.edit().putString(key,value).apply()
    }

    /**
     * The elvis turns a null from the store into an empty string, so callers always get a non-null
     * value.
     */
    fun getString(key : String, value : String = "") : String =
        shared.getString(key , value) ?: ""

    /**
     * With the default null, an absent key gives null; getUserInfo and getOtherInfo rely on that
     * to return null.
     */
    fun getNullString(key : String, value : String? = null) : String? =
        shared.getString(key , value)

    fun saveFloat(key : String, value : Float) = shared.edit().putFloat(key,value).apply()

    fun getFloat(key : String, value : Float = 0f) : Float = shared.getFloat(key,value)


    fun remove(key : String) = shared.edit().remove(key).apply()

    fun deleteUser() = remove(Keys.save_user)

    /**
     * A null user is ignored and leaves any stored user in place; deleteUser is what clears it.
     */
    fun saveUserInfo(user : UserBean?) {
        user?.apply {
            saveString(Keys.save_user , JsonUtils.gson.toJson(this))
        }
    }

    fun getUserInfo() : UserBean? {
        val userString : String? = getNullString(Keys.save_user)
        return userString?.let {
            JsonUtils.gson.fromJson(it,UserBean::class.java)
        }
    }

    fun deleteOtherInfo() = remove(Keys.save_other)

    fun saveOtherInfo(user : OtherInfo?) {
        user?.apply {
            saveString(Keys.save_other , JsonUtils.gson.toJson(this))
        }
    }

    fun getOtherInfo() : OtherInfo? {
        val userString : String? = getNullString(Keys.save_other)
        return userString?.let {
            JsonUtils.gson.fromJson(it,OtherInfo::class.java)
        }
    }

    companion object {
        private var defaultShared : SharedUtils?= null
        private var defaultName : String = "destination_shared"

        fun initDefaultShared(context: Context){
            if (defaultShared == null) {
                // Only the first call has any effect. The application context is kept so the
                // static instance does not hold on to an activity.
                defaultShared = SharedUtils(context.applicationContext)
            }
        }

        fun get() : SharedUtils {
             return defaultShared ?: throw NullPointerException("must call initDefaultShared()")
        }

        /**
         * Asking for the default name returns the shared instance. Any other name, such as "x",
         * builds a new wrapper over file "x" on each call, using the default instance's context.
         */
        fun getOther(name : String) : SharedUtils {
             return defaultShared?.let {
                 if (defaultName == name) it else SharedUtils(it.context,name)
             } ?: throw NullPointerException("must call initDefaultShared()")
        }



    }

}
