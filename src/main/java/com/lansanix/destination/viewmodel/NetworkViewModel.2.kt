package com.lansanix.destination.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.bean.mine.AvatarBean
import com.lansanix.destination.bean.mine.CustomBean
import com.lansanix.destination.service.NetworkService

// Live-data loaders that request mobile checks, the custom profile and the
// custom image list, and report each step through a LiveData scope.
class NetworkViewModel(application: Application, private val service: NetworkService) :
    AndroidViewModel(application) {

    /**
     * 新版检查手机号码
     */
    fun newCheckMobile(mobile: String): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            val baseBean: BaseBean = service.newCheckMobile(mobile)
            if (checkResponseCodeIsOk(baseBean.code, baseBean.msg)) {
                // The stream mixes LoadState values with the response bean, so observers must tell
                // them apart by type.
                emit(baseBean)
                emit(LoadState.COMPLETED)
                // Returning here keeps ERROR from following COMPLETED, so observers see START, the
                // bean, then COMPLETED.
                return@liveData
            }
        } catch (t: Throwable) {
            checkException(t)
            t.printStackTrace()
        }
        // Reached both when the response check returns false and after any thrown failure, so
        // every call ends with COMPLETED or ERROR.
        emit(LoadState.ERROR)
    }

    /**
     * 获取个人信息
     */
    fun getCustom(): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            val bean: CustomBean = service.getCustom()
            // Unlike newCheckMobile, success here is judged by the data field, checked together
            // with the message.
            if (checkResponseDataNotNull(bean.data, bean.msg)) {
                emit(bean)
                emit(LoadState.COMPLETED)
                return@liveData
            }
        } catch (t: Throwable) {
            checkException(t)
            t.printStackTrace()
        }
        emit(LoadState.ERROR)
    }

    /**
     * 查询头像列表
     */
    fun getCustomImgList(): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            val bean: AvatarBean = service.getCustomImgList()
            if (checkResponseDataNotNull(bean.data, bean.msg)) {
                emit(bean)
                emit(LoadState.COMPLETED)
                return@liveData
            }
        } catch (t: Throwable) {
            checkException(t)
            t.printStackTrace()
        }
        emit(LoadState.ERROR)
    }

}
