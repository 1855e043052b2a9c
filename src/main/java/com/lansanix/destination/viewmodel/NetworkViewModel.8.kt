package com.lansanix.destination.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.service.NetworkService

class NetworkViewModel(application: Application, private val service: NetworkService) :
    AndroidViewModel(application) {
    /**
     * 获取渲卡信息
     */
    fun getTravelCardRenewDetail(cardId: String): LiveData<Any?> = liveData {
        emit(LoadState.START)
        try {
            val response =
                service.getTravelCardDetail(cardId = cardId)
            // A failed check emits ERROR and ends the block, so observers never get this response
            // or COMPLETED.
            if (!checkResponseDataNotNull(response?.data, response?.msg)) {
                emit(LoadState.ERROR)
                return@liveData
            }
            // The response and the LoadState markers share one LiveData<Any?>, so observers must
            // tell them apart by type. COMPLETED is emitted after the data, so it follows the
            // data.
            emit(response)
            emit(LoadState.COMPLETED)
        } catch (t: Throwable) {
            emit(LoadState.ERROR)
        }
    }

    /**
     * 景区门票 ----> 获取全部购票信息列表, 带分页逻辑
     */
    fun getSceneTicketList(page: Int, pageSize: Int= 15): LiveData<Any?> = liveData{
        emit(LoadState.START)
        try {
            // pageSize defaults to 15 per page.
            val response = service.getSceneTicketList(page, pageSize)
            if (!checkResponseDataNotNull(
                    response?.data,
                    response?.msg?.toString()
                )
            ) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(response)
            emit(LoadState.COMPLETED)
        } catch (t: Throwable) {
            checkException(t)
            t.printStackTrace()
            emit(LoadState.ERROR)
        }
    }
}
