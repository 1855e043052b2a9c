package com.lansanix.destination.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lansanix.destination.AppContext
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.bean.sceneticket.BuyTicketParam
import com.lansanix.destination.bean.sceneticket.CheckLoginParam
import com.lansanix.destination.service.NetworkService
import com.lansanix.destination.utils.JsonUtils
import okhttp3.MediaType
import okhttp3.RequestBody

class NetworkViewModel(application: Application) : AndroidViewModel(application){

    /**
     * Must be assigned before any returned LiveData gets an active observer. Otherwise the access
     * throws inside the block, is caught, and observers see only START then ERROR.
     */
    internal lateinit var service: NetworkService



    /**
     * Observers receive Any?: LoadState.START first, then either the response followed by
     * COMPLETED, or ERROR alone.
     */
    fun getYearCardAndComposeTicketInfo(iscenicid: String, playTime: String, requestBody: String): LiveData<Any?> {
        return liveData {
            emit(LoadState.START)
            try {
                // The caller's string is sent as the JSON body without being parsed.
                val body = RequestBody.create(MediaType.get("application/json"),requestBody)
                val response = service.getYearCardAndComposeTicketInfo(iscenicid, playTime, body)
                val checkData = checkResponseDataNotNull(response?.data, response?.msg?.toString())
                if (!checkData) {
                    emit(LoadState.ERROR)
                    // Ends the block so that COMPLETED never follows ERROR.
                    return@liveData
                }
                emit(response)
                emit(LoadState.COMPLETED)
            } catch (e: Throwable) {
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }
    }

    fun checkLogin(checkLoginParam: CheckLoginParam): LiveData<Any?>{
        return liveData {
            emit(LoadState.START)
            try {
                val response = service.checkLogin(checkLoginParam)
                val checkData = checkResponseDataNotNull(response?.data, response?.msg)
                if (!checkData) {
                    emit(LoadState.ERROR)
                    return@liveData
                }
                emit(response)
                emit(LoadState.COMPLETED)
            } catch (e: Throwable) {
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }
    }

    fun submitTicketsOrder(orderInfo: BuyTicketParam,
                           usid: String? = (AppContext.get().loginManager.t as UserBean?)?.usid
    ): LiveData<Any?>{
        return liveData {
            emit(LoadState.START)
            try {
                val orderJson = JsonUtils.gson.toJson(orderInfo)
                val buyTicketResult = service.buyTicket(orderJson, usid)
                emit(buyTicketResult)
                emit(LoadState.COMPLETED)
            } catch (e: Throwable) {
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }
    }




}
