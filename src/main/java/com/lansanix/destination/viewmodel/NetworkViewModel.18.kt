package com.lansanix.destination.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.liveData
import com.lansanix.destination.AppContext
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.service.NetworkService

class NetworkViewModel(application: Application) : AndroidViewModel(application) {

    private val service: NetworkService = NetworkService.getInstance()

    /**
     * Emits START, the detail response, the comment response, then COMPLETED in that order, or
     * ERROR at the first failure. Values are typed Any, so observers must branch on each one's
     * type.
     */
    fun getFoodsDetail(id: String, type: String, pageIndex: Int, pageSize: Int) = liveData<Any> {
        // 网络请求开始
        emit(LoadState.START)
        try {
            val foodsDetailBean = if (AppContext.get().loginManager.isLogin()) {
                service.getRestaurantDetailWithLogined(id)
            } else {
                service.getRestaurantDetail(id)
            }
            if (!checkResponseDataNotNull(foodsDetailBean?.data, foodsDetailBean?.msg?.toString())) {
                emit(LoadState.ERROR)
                return@liveData
            }
            // Detail is emitted before comments are fetched, so a failed comment call follows an
            // already shown detail with ERROR.
            emit(foodsDetailBean)
            val commentBean = service.getComments(type, pageIndex, pageSize, id)
            if (!checkResponseDataNotNull(commentBean.data, commentBean.msg)) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(commentBean)
            emit(LoadState.COMPLETED)
        } catch (t: Throwable) {
            checkException(t)
            t.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    /**
     * Emits START, the list response and COMPLETED, or ERROR on failure.
     */
    fun getTrafficLists(pageIndex: Int, pageSize: Int) = liveData<Any> {
        // 网络请求开始
        emit(LoadState.START)
        try {
            val response = service.getTrafficLists(pageIndex, pageSize)
            if (!checkResponseDataNotNull(response?.data, response?.msg?.toString())) {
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
