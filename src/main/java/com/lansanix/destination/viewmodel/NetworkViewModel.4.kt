package com.lansanix.destination.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lansanix.destination.AppContext
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.service.NetworkService

class NetworkViewModel(
    application: Application
) :
    AndroidViewModel(application) {

    private val service: NetworkService = AppContext.get().networkService

    /**
     * The usid and accessToken defaults use !!, so calling without them while no login token is
     * held throws NullPointerException at the call, before any LiveData is returned.
     */
    fun renewTourCard(
        cardId: String,
        couponId: String,
        url: String = "http://shop.example",
        usid: String = AppContext.get().loginManager.t?.usid!!,
        accessToken: String = AppContext.get().loginManager.t?.access_token!!,
        channelName:String = "示例渠道",
        orderChannel: String = "APP",
        orderType: String = "new"
    ): LiveData<Any> {
        // Each call builds a new LiveData whose request runs once it gets an active observer. The
        // stream mixes LoadState values with the response object, so observers must check the
        // type.
        return liveData {
            val map = mapOf(
                "access_token" to accessToken
                , "usid" to usid,
                "cardId" to cardId,
                "couponId" to couponId,
                "url" to url,
                "channelName" to channelName,
                "orderChannel" to orderChannel,
                "orderType" to orderType
            )
            try {
                emit(LoadState.START)
                service.renewTourCard(map).run {
                    if (!checkResponseDataNotNull(data, msg)) {
                        emit(LoadState.ERROR)
                        // Returning here ends the block, so COMPLETED is never emitted after ERROR
                        // and observers see only START then ERROR.
                        return@liveData
                    }else
                        emit(this)
                    emit(LoadState.COMPLETED)
                }
            } catch (e: Throwable) {
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }
    }

    /**
     * 判断是否为广元身份证号
     * */

    fun verifyIsGuangyuan(
        cardId: String,
        usid: String = AppContext.get().loginManager.t?.usid!!,
        accessToken: String = AppContext.get().loginManager.t?.access_token!!,
    ): LiveData<Any> {
        return liveData {
            val map = mapOf(
                "access_token" to accessToken
                , "usid" to usid,
                "cardId" to cardId,
            )
            try {
                emit(LoadState.START)
                service.verifyIsGuangyuan(map).run {
                    emit(this)
                    emit(LoadState.COMPLETED)
                }
            } catch (e: Throwable) {
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }
    }

    /**
     * This token is nullable with no !!, so a missing login passes null on instead of throwing.
     */
    fun uploadPicOnePicByOnePic(
        fileUrls: List<Uri>,
        accessToken: String? = AppContext.get().loginManager.t?.access_token
    ): LiveData<Any> = liveData { uploadPicOnePicByOnePicBlock(fileUrls, accessToken) }

    fun uploadPic(fileUrls: List<Uri>, accessToken: String? = AppContext.get().loginManager.t?.access_token): LiveData<Any> = liveData { uploadPicBlock(fileUrls, accessToken) }

}
