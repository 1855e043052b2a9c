package com.lansanix.destination.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lansanix.destination.AppContext
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.bean.ReceiveCouponBean
import com.lansanix.destination.bean.SaveOrderBean
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.service.NetworkService

class NetworkViewModel(application: Application) : AndroidViewModel(application) {

    private val service: NetworkService = AppContext.get().retrofitClient.instance.buildServiceApi(NetworkService::class.java)

    fun viewAvailableCoupons(couponType: String, orderAmount: String, accessToken: String, usid: String): LiveData<Any> {
        // Observers get LoadState markers and the result bean on one LiveData<Any>, so they must
        // tell them apart by type. The order is START, then the bean and COMPLETED, or START then
        // ERROR.
        return liveData {
            // couponType is sent under the key icrowdkindid.
            val map = mapOf("icrowdkindid" to couponType, "orderAmount" to orderAmount,
                    "access_token" to accessToken, "usid" to usid)
            try {
                emit(LoadState.START)
                val resultBean: ReceiveCouponBean? = service.viewAvailableCoupons(map)
                // A failed check ends the request without a COMPLETED state
                if (!checkResponseDataNotNull(resultBean?.data, resultBean?.msg?.toString()))
                    emit(LoadState.ERROR)
                else {
                    emit(resultBean!!)
                    emit(LoadState.COMPLETED)
                }
            } catch (e: Throwable) {
                // Any throw from the service call ends in ERROR instead of escaping the liveData
                // block.
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }
    }

    /**
     * The defaults for usid and accessToken are evaluated at each call, outside the liveData try
     * block. With no logged-in user, the !! throws to the caller instead of emitting ERROR.
     */
    fun saveTourCardOrder(cardId: String, couponId: String, desc: String, imgAddr: String,
                          url: String = "http://fenxiao.shop.example",
                          usid: String = (AppContext.get().loginManager.t as UserBean?)?.usid!!,
                          accessToken: String = (AppContext.get().loginManager.t as UserBean?)?.access_token!!,
                          channelName: String = "示例渠道", orderChannel: String = "APP"): LiveData<Any> {
        return liveData {
            val map = mapOf("access_token" to accessToken, "usid" to usid, "cardId" to cardId,
                    "couponId" to couponId, "desc" to desc, "url" to url, "imgAddr" to imgAddr,
                    "channelName" to channelName, "orderChannel" to orderChannel)
            try {
                emit(LoadState.START)
                val resultBean: SaveOrderBean? = service.saveTourCardOrder(map)
                // A failed check ends the request without a COMPLETED state
                if (!checkResponseDataNotNull(resultBean?.data, resultBean?.msg?.toString()))
                    emit(LoadState.ERROR)
                else {
                    emit(resultBean!!)
                    emit(LoadState.COMPLETED)
                }
            } catch (e: Throwable) {
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }
    }


}
