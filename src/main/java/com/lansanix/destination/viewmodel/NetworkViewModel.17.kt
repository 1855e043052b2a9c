package com.lansanix.destination.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lansanix.destination.AppContext
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.bean.foods.FoodsDetailBean
import com.lansanix.destination.service.NetworkService

// Live-data loaders for the restaurant list and restaurant detail. They emit load states
// around calls to the network service and report failures.
class NetworkViewModel(application: Application) : AndroidViewModel(application) {

    private lateinit var service: NetworkService


    /**
     * Each call returns a new LiveData; the block runs once it gets an active observer. Observers
     * receive START, then either the response followed by COMPLETED, or ERROR.
     */
    fun getRestaurantList(pageIndex: Int, pageSize: Int): LiveData<Any?> = liveData {

        emit(LoadState.START)
        try {
            val resultJson = service.getRestaurantList(pageIndex, pageSize)
            // A null response leaves both data and msg null before the check.
            val data = resultJson?.data
            val msg = resultJson?.msg?.toString()
            if (checkResponseDataNotNull(data, msg)) {
                // The response is emitted before COMPLETED, so observers already hold the data
                // when completion arrives.
                emit(resultJson)
                emit(LoadState.COMPLETED)
            } else {
                emit(LoadState.ERROR)
            }
        } catch (t: Throwable) {
            checkException(t)
            t.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    fun getRestaurantDetail(id: String): LiveData<Any?> = liveData {
        emit(LoadState.START)
        try {
            // Logged-in users get the detail through the logged-in endpoint
            var resultJson: FoodsDetailBean? = null
            // The login state is read once, when the block runs.
            if (AppContext.get().loginManager.isLogin()) {
                resultJson = service.getRestaurantDetailWithLogined(id)
            }else{
                resultJson = service.getRestaurantDetail(id)
            }
            val data = resultJson?.data
            val msg = resultJson?.msg?.toString()
            if (checkResponseDataNotNull(data, msg)) {
                emit(resultJson)
                emit(LoadState.COMPLETED)
            } else {
                emit(LoadState.ERROR)
            }
        } catch (t: Throwable) {
            checkException(t)
            t.printStackTrace()
            emit(LoadState.ERROR)
        }
    }
}
