package com.lansanix.destination.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.service.NetworkService
import okhttp3.MediaType
import okhttp3.RequestBody

class NetworkViewModel(application: Application) :
    AndroidViewModel(application) {
    private val service = NetworkService.create()

    /**
     * Each call returns a new LiveData; its block runs once observed and emits START before the
     * request.
     */
    fun getTravelCardProDetail(id: String): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            val response = service.getTravelCardProDetail(id)
            // When this check fails, observers see START then ERROR and never the response.
            if (checkResponseDataNotNull(response.data, response.msg)) {
                emit(response)
                emit(LoadState.COMPLETED)
            } else {
                emit(LoadState.ERROR)
            }
        } catch (error: Throwable) {
            checkException(error)
            error.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    fun getTravelCardProBuyInfo(id: String): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            val response = service.getTravelCardProBuyInfo(id)
            if (checkResponseDataNotNull(response.data, response.msg)) {
                emit(response)
                emit(LoadState.COMPLETED)
            } else {
                emit(LoadState.ERROR)
            }
        } catch (error: Throwable) {
            checkException(error)
            error.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    /**
     * Unlike the two getters, the response is emitted without a data check, so observers receive
     * whatever came back, followed by COMPLETED.
     */
    fun saveTravelCardProOrder(lpr: String, cardNo: String, body: String): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            val requestBody =
                RequestBody.create(MediaType.get("application/json"), body)
            val response = service.saveTravelCardProOrder(
                lpr,
                cardNo,
                requestBody
            )
            emit(response)
            emit(LoadState.COMPLETED)
        } catch (error: Throwable) {
            checkException(error)
            emit(LoadState.ERROR)
        }
    }

}
