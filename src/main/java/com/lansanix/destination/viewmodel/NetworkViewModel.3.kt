package com.lansanix.destination.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lansanix.destination.AppContext
import com.lansanix.destination.BuildConfig
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.bean.mine.UserInfo
import com.lansanix.destination.service.NetworkService

class NetworkViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The service is chosen by build type; either one being null throws here, when the view model
     * is created.
     */
    private val service = if (BuildConfig.DEBUG) {
        NetworkService.service!!
    } else {
        NetworkService.serviceRelease!!
    }

    /**
     * 保存用户确认的信息
     */
    fun saveCustomNew(userInfo: UserInfo): LiveData<Any> = liveData {
        // Observers receive START, then the response object, then COMPLETED, or START then ERROR,
        // so they must check each value's type.
        emit(LoadState.START)
        try {
            val data = service.saveCustomNew(userInfo)
            val check = checkResponseDataNotNull(data.data, data.msg)
            // A failed check emits ERROR without the response, and the return keeps COMPLETED from
            // following it.
            if (!check) {
                emit(LoadState.ERROR)
                return@liveData
            }

            emit(data)
            emit(LoadState.COMPLETED)
        } catch (th: Throwable) {
            checkException(th)
            th.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    /**
     * 短信验证码登陆
     */
    fun loginWithSmSCode(mobile: String, smsCode: String): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            val data = service.loginWithMsgCode(mobile, smsCode)
            val check = checkResponseDataNotNull(data.data, data.msg.toString())
            if (!check) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(data)
            emit(LoadState.COMPLETED)
        } catch (th: Throwable) {
            checkException(th)
            th.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    /**
     *  核销人员身份证
     */
    fun verifyIdCard(
        cardId: String, couponId: String,
        url: String = "http://distribution.example",
        usid: String = (AppContext.get().loginManager.t as UserBean?)?.usid!!,
        accessToken: String = (AppContext.get().loginManager.t as UserBean?)?.access_token!!,
        channelName: String = "易旅通",
        orderChannel: String = "APP",
        orderType: String = "new"
    ): LiveData<Any> = liveData {
        // A missing logged-in user makes the usid and accessToken defaults throw when this is
        // called, outside the LiveData, so no ERROR state is emitted.
        val params = mapOf(
            "access_token" to accessToken,
            "usid" to usid,
            "cardId" to cardId,
            "couponId" to couponId,
            "url" to url,
            "channelName" to channelName,
            "orderChannel" to orderChannel,
            "orderType" to orderType,
        )

        // The params are built before START is emitted.
        try {
            emit(LoadState.START)
            val data = service.verifyIdCard(params)
            val check = checkResponseDataNotNull(data.data, data.msg)
            if (!check) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(data)
            emit(LoadState.COMPLETED)
        } catch (th: Throwable) {
            checkException(th)
            th.printStackTrace()
            emit(LoadState.ERROR)
        }
    }
}
