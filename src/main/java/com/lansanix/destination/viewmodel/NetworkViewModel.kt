package com.lansanix.destination.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.bean.sceneticket.Datetimelist
import com.lansanix.destination.bean.sceneticket.Time
import com.lansanix.destination.database.LoginDao
import com.lansanix.destination.database.LoginUser
import com.lansanix.destination.extension.toast
import com.lansanix.destination.service.NetworkService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.net.SocketTimeoutException

class NetworkViewModel(application: Application) : AndroidViewModel(application) {

    internal val service: NetworkService = AppContext.retrofit!!.create(NetworkService::class.java)

    // Emits once after the given delay has passed
    fun timeTrigger(timestamp: Long): Flow<Int> = flow {
        delay(timestamp)
        emit(0)
    }.flowOn(Dispatchers.IO)

    // Counts down once per second until zero
    fun timeCountDown(time: Long): Flow<Long> = flow {
        var remaining = time
        while (remaining > 0) {
            emit(remaining)
            delay(1000)
            remaining--
        }
        emit(0L)
    }.flowOn(Dispatchers.IO)

    fun getSelectTimeList(timeList:List<Time>, selectTime:String): Flow<List<Datetimelist>> = flow {
        val selected = timeList.firstOrNull { it.date == selectTime }
        emit(selected?.datetimelist ?: emptyList())
    }.flowOn(Dispatchers.IO)

    private fun checkResponseDataNotNull(data: Any?, msg: String? = null, showMsg: Boolean = true): Boolean {
        return if (data == null && showMsg) {
            getApplication<Application>().toast(msg)
            false
        } else {
            true
        }
    }

    private fun checkResponseCodeIsOk(code: Int, msg: String? = null): Boolean {
        return if (code != 200) {
            getApplication<Application>().toast(msg)
            false
        } else {
            true
        }
    }

    internal fun checkException(t: Throwable) {
        // 请求超时
        if (t is SocketTimeoutException) {
            getApplication<Application>().toast(R.string.socket_time_out)
        }
    }

    fun login(telNo: String, pwd: String): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            val resp = service.login(mapOf(
                "usid" to telNo,
                "password" to pwd,
                "lgtp" to "01"
            ))
            emit(resp)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    fun autoLogin(): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            val database = AppContext.database
            if (database == null) {
                emit(LoadState.ERROR)
                return@liveData
            }
            val dao: LoginDao = database.loginDao()
            val user: LoginUser? = dao.getUser()
            if (user == null) {
                emit(LoadState.ERROR)
                return@liveData
            }
            val usid = user.usid
            if (usid.isNullOrEmpty()) return@liveData
            val pwd = user.pwd
            if (pwd.isNullOrEmpty()) return@liveData
            val resp = service.login(mapOf(
                "usid" to user.usid,
                "password" to user.pwd,
                "lgtp" to "01"
            ))
            emit(resp)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    fun getMsCode(mobile: String): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            val resp = service.getMsCode(mobile)
            if (!checkResponseCodeIsOk(resp.code, resp.msg)) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(resp)
            emit(LoadState.COMPLETED)

        } catch (e: Throwable) {
            checkException(e)
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }

    }

}
