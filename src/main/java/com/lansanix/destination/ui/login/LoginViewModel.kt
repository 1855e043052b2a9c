/*
 * Runs a login request inside a liveData builder and emits its states in order. It emits
 * LoadState.START first, then the raw response and LoadState.COMPLETED on success. If any step
 * throws, including a null retrofit, it emits LoadState.ERROR instead.
 */
package com.lansanix.destination.ui.login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lansanix.destination.AppContext
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.service.NetworkService

class LoginViewModel(application: Application) : AndroidViewModel(application) {
    fun login(telNo: String, pwd: String): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            val service = AppContext.retrofit!!.create(NetworkService::class.java)
            // The phone number is sent as usid, and lgtp always carries the fixed value "01".
            val map = mapOf("usid" to telNo, "password" to pwd, "lgtp" to "01")
            val response = service.login(map)
            emit(response)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }
}
