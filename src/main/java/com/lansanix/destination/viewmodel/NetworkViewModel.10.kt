package com.lansanix.destination.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lansanix.destination.AppContext
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.bean.TravelCardProBean
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.bean.discover.FavouriteBean
import com.lansanix.destination.bean.discover.HotBean
import com.lansanix.destination.service.NetworkService

/**
 * Each call returns a new LiveData that emits START, then the response itself, then COMPLETED. A
 * failed check or any thrown error emits ERROR instead, so observers get both LoadState values and
 * response objects.
 */
class NetworkViewModel(application: Application, private val service: NetworkService) :
    AndroidViewModel(application) {

    fun getFavouritePlace(iregionalid: String) = liveData {
        emit(LoadState.START)
        try {
            val resp = service.getFavouritePlace(iregionalid)
            // The response is emitted only when this check passes.
            if (!checkResponseDataNotNull(resp?.data, resp?.msg)) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(resp)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    fun getHotPlace(pageIndex: Int, pageSize: Int, iregionalid: String = "1") = liveData {
        emit(LoadState.START)
        try {
            val resp = service.getHotPlace(pageIndex, pageSize, iregionalid)
            if (!checkResponseDataNotNull(resp?.data, resp?.msg)) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(resp)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    fun getTravelCardProList(page: Int, pageSize: Int = 15) = liveData {
        emit(LoadState.START)
        try {
            // With no logged-in user, usid is null and the request is still sent.
            val usid = (AppContext.get().loginManager.getT() as UserBean?)?.usid
            val resp = service.getTravelCardProList(page, pageSize, usid)
            if (!checkResponseDataNotNull(resp?.data, resp?.msg?.toString())) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(resp)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }
}
