package com.lansanix.destination.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.liveData
import com.lansanix.destination.AppContext
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.service.NetworkService

class NetworkViewModel(application: Application) : AndroidViewModel(application) {

    private val service: NetworkService = NetworkService.create()

    // Emits START, then the response (or ERROR when it carries no data), then COMPLETED.
    fun queryCurrentCoupons(
        referer: String,
        iscenicid: String,
        days: String
    ) = liveData {

        val map = mapOf(
            "iscenicid" to iscenicid,
            "days" to days
        )


        try {
            emit(LoadState.START)
            val result = service.queryCurrentCoupons(referer, map)
            // A null response counts the same as one without data.
            if (checkResponseDataNotNull(result?.data, result?.msg?.toString())) {
                emit(result)
            } else {
                emit(LoadState.ERROR)
            }
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            // When the call throws, ERROR is the last state emitted; COMPLETED is never sent on
            // this path.
            emit(LoadState.ERROR)
        }
    }

    /**
     * Same START, then result or ERROR, then COMPLETED sequence as queryCurrentCoupons. The usid
     * default is evaluated at the call, outside the try, so a missing login throws before any
     * state is emitted.
     */
    fun collectCoupons(
        couponId: String,
        referer: String = "http://distribution.example",
        usid: String = AppContext.get().loginManager.t?.usid!!
    ) = liveData {

        val map = mapOf(
            "couponId" to couponId,
            "usid" to usid
        )


        try {
            emit(LoadState.START)
            val result = service.collectCoupons(referer, map)
            if (checkResponseDataNotNull(result?.data, result?.msg?.toString())) {
                emit(result)
            } else {
                emit(LoadState.ERROR)
            }
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }
}
