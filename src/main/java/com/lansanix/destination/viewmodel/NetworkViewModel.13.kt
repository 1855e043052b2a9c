package com.lansanix.destination.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.liveData
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.service.NetworkService

class NetworkViewModel(application: Application, private val service: NetworkService) :
    AndroidViewModel(application) {
//游览卡==>获取游览卡订单列表数据
fun getTravelCardOrderList(page: Int?, pageSize: Int?) = liveData {
    emit(LoadState.START)
    try {
        val result = service.getTravelCardList(page, pageSize)
        // A null response or null data emits ERROR and never the result, so observers must not
        // wait for one.
        if (!checkResponseDataNotNull(result?.data, result?.msg?.toString())) {
            emit(LoadState.ERROR)
            return@liveData
        }
        // One LiveData emits START, then the response object, then COMPLETED, so observers must
        // handle both LoadState and the response type.
        emit(result)
        emit(LoadState.COMPLETED)
    } catch (e: Throwable) {
        checkException(e)
        // A thrown error emits ERROR after START and never COMPLETED.
        emit(LoadState.ERROR)
    }
}
    //游览卡==>获取pay信息
    fun getH5PayUrl(orid: String) = liveData {
        emit(LoadState.START)
        try {
            val result = service.getPayUrl(orid)
            if (!checkResponseDataNotNull(result?.data, result?.msg?.toString())) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(result)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            emit(LoadState.ERROR)
        }
    }

    //游览卡==>获取我的游览卡列表数据
    fun getMineTravelCardList(page: Int? = null, pageSize: Int? = null) = liveData {
        emit(LoadState.START)
        try {
            val result = service.getMineTravelCardList(page, pageSize)
            if (!checkResponseDataNotNull(result?.data, result?.msg?.toString())) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(result)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            emit(LoadState.ERROR)
        }
    }
}
