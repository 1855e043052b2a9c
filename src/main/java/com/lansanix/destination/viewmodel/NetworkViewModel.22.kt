package com.lansanix.destination.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.liveData
import com.lansanix.destination.AppContext
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.service.NetworkService
import com.lansanix.destination.utils.LogUtils

class NetworkViewModel(application: Application) : AndroidViewModel(application) {
    val service: NetworkService

    /**
     * Observers receive LoadState.START first, then the response bean, then LoadState.COMPLETED,
     * so they must tell the emitted values apart by type.
     */
    fun getHotRecommend() = liveData {
        emit(LoadState.START)
        try {
            val bean = service.getHotRecommend()
            // When this check fails, only ERROR follows START and the bean is never emitted.
            if (!checkResponseDataNotNull(bean?.data, bean?.msg?.toString())) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(bean)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            // Any failure from the call ends the sequence with ERROR instead of COMPLETED.
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    /**
     * 获取收藏列表
     */
    fun getCollectList(pageIndex: Int,pageSize: Int) = liveData {
        emit(LoadState.START)
        try {
            // Unlike getHotRecommend, the bean is emitted without a data check.
            val bean = service.getColllectList(pageIndex,pageSize)
            emit(bean)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    /**
     *    收藏
     */
    fun collect(topicId:String,topicName:String,titleId:String,titleName:String? = null,
                userName:String? = null,createTime:String? = null,type:Long = 1L) = liveData{
        emit(LoadState.START)
        try {
            LogUtils.logD("login-usid:"+AppContext.get().loginManager.t?.usid)
            // usid is null whenever loginManager.t or its usid is null, and titleName, userName
            // and createTime may be null, so the map can carry null values.
            val map = mapOf("topicId" to topicId,
                "titleId" to titleId,
                "topicName" to topicName,
                "titleName" to titleName,
                "type" to "1",
                "userName" to userName,
                "createTime" to createTime,
                "usid" to AppContext.get().loginManager.t?.usid
            )
            val bean = service.collect(map)
            emit(bean)
            emit(LoadState.COMPLETED)

        }catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }
}
