/*
 * Logs in through the Retrofit service and reports to a LiveData: START, the reply, then
 * COMPLETED; any failure prints the error and emits ERROR instead.
 */
package com.lansanix.destination.viewmodel

import androidx.lifecycle.LiveDataScope

import com.lansanix.destination.AppContext
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.service.NetworkService

suspend fun LiveDataScope<Any>.login(telNo: String, pwd: String) {
    emit(LoadState.START)
    try {
        // Throws if retrofit is still null, and the catch turns that into ERROR.
        val service = AppContext.retrofit!!.create(NetworkService::class.java)
        val result = service.login(mapOf("usid" to telNo, "password" to pwd, "lgtp" to "01"))
        emit(result)
        emit(LoadState.COMPLETED)
    } catch (e: Throwable) {
        e.printStackTrace()
        emit(LoadState.ERROR)
    }
}
