package com.lansanix.destination.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lansanix.destination.AppContext
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.service.NetworkService

class NetworkViewModel(application: Application) : AndroidViewModel(application) {

    private val service: NetworkService

    /**
     * 获取酒店详情及评论
     * @param id 酒店id
     * @param type 评论排序方式
     * @param pageIndex 查询第几页
     * @param pageSize 每页大小
     */
    fun getHotelDetail(id: String, type: String, pageIndex: Int, pageSize: Int): LiveData<Any> = liveData {
        // Observers get mixed values in order: LoadState markers and response beans, which is why
        // this returns LiveData<Any>.
        emit(LoadState.START)
        try {
            // Logged-in users use a separate detail endpoint, while comments use the same call
            // either way.
            val bean = if (AppContext.get().loginManager.isLogin()) {
                service.getHotelDetailWithLogined(id)
            } else {
                service.getHotelDetail(id)
            }
            if (!checkResponseDataNotNull(bean?.data, bean?.msg?.toString())) {
                emit(LoadState.ERROR)
                return@liveData
            }
            // Detail is emitted before comments are requested, so an observer may get the detail
            // bean followed by ERROR if the comments call fails.
            emit(bean)

            val response = service.getComments(type, pageIndex, pageSize, id)
            if (!checkResponseDataNotNull(response.data, response.msg)) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(response)

            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            // Any throw from either request ends the sequence with ERROR, never COMPLETED.
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    /**
     * 景点周边推荐
     * @param id 景区id
     * @param iregionalid 景区所属区域id
     */
    fun getAroundRecommend(id: String, iregionalid: String = "1"): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            val bean = service.getAroundRecommend(id, iregionalid)
            if (!checkResponseDataNotNull(bean?.data, bean?.msg?.toString())) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(bean)

            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }
}
