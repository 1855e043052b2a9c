package com.lansanix.destination.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.liveData
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.service.NetworkService

// Live-data loaders for raiders, raider search and hotels, which emit loading states and the fetched data.
class NetworkViewModel(application: Application, val service: NetworkService) : AndroidViewModel(application) {

    /**
     * Emits START, then either the entity followed by COMPLETED, or ERROR alone. Observers get
     * both states and entities.
     */
    fun getRaiders(pageIndex: Int, pageSize: Int) = liveData {
        emit(LoadState.START)
        try {
            val entity = service.getRaiders(pageIndex, pageSize)
            // Null data counts as ERROR, and that entity is never emitted.
            if (!checkResponseDataNotNull(entity?.data, entity?.msg?.toString())) {
                emit(LoadState.ERROR)
            } else {
                // The entity goes out before COMPLETED, so the data is in hand when the terminal
                // state arrives.
                emit(entity)
                emit(LoadState.COMPLETED)
            }
        } catch (e: Throwable) {
            // Any thrown failure also ends in ERROR, so every START gets a terminal state.
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    fun searchRaiders(name: String, pageIndex: Int, pageSize: Int = 10) = liveData {
        emit(LoadState.START)
        try {
            val entity = service.strategySearch(name, pageIndex, pageSize)
            entity.searchName = name
            if (!checkResponseDataNotNull(entity?.data, entity?.msg?.toString())) {
                emit(LoadState.ERROR)
            } else {
                emit(entity)
                emit(LoadState.COMPLETED)
            }
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    fun getHotels(pageIndex: Int, pageSize: Int) = liveData {
        emit(LoadState.START)
        try {
            val entity = service.getHotels(pageIndex, pageSize)
            if (!checkResponseDataNotNull(entity?.data, entity?.msg?.toString())) {
                emit(LoadState.ERROR)
            } else {
                emit(entity)
                emit(LoadState.COMPLETED)
            }
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }
}
