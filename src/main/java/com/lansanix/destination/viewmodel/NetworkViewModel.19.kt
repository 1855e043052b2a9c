package com.lansanix.destination.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lansanix.destination.base.LoadState.COMPLETED
import com.lansanix.destination.base.LoadState.ERROR
import com.lansanix.destination.base.LoadState.START
import com.lansanix.destination.bean.general.GeneralEntity
import com.lansanix.destination.bean.news.NewsBean
import com.lansanix.destination.bean.traffic.TrafficDetailBean
import com.lansanix.destination.service.NetworkService

class NetworkViewModel(application: Application) : AndroidViewModel(application) {


    private lateinit var service: NetworkService

    /**
     * Each call builds a new LiveData whose block runs once observed; observers get START, then
     * the bean and COMPLETED, or START then ERROR, so they must check the value's type.
     */
    fun getTrafficDetail(id:String, usid:String?): LiveData<Any> = liveData {
        emit(START)
        try {
            // A null or blank usid falls back to the request made without login.
            val data = if (usid != null && usid.isNotBlank()) {
                service.getTrafficDetailWithLogin(id,usid)
            } else {
                service.getTrafficDetail(id)
            } as TrafficDetailBean?
            val temp = data?.data
            if (!checkResponseDataNotNull(temp,data?.msg?.toString())){
                emit(ERROR)
                // Leaves before COMPLETED, so ERROR is the last value observers receive.
                return@liveData
            }
            emit(data)
            emit(COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(ERROR)
        }
    }


    fun getHomeNews(type: Long, pageIndex: Int = 1, pageSize: Int = 10): LiveData<Any> = liveData {
        emit(START)
        try {
            val data = (service.getHomeNews(type.toString(), pageIndex, pageSize)) as GeneralEntity?
            val temp = data?.data
            if (!checkResponseDataNotNull(temp,data?.msg?.toString())){
                emit(ERROR)
                return@liveData
            }
            emit(data)
            emit(COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(ERROR)
        }
    }

    fun getNewsInfo(pageIndex: Int, pageSize: Int): LiveData<Any> = liveData {
        emit(START)
        try {
            // The cast is to a non-null type, so a null response fails here and ends in ERROR.
            val data = (service.getNewsInfo(pageIndex, pageSize)) as NewsBean
            val temp = data.data
            if (!checkResponseDataNotNull(temp,data.msg)){
                emit(ERROR)
                return@liveData
            }
            emit(data)
            emit(COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(ERROR)
        }
    }


}
