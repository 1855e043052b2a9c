package com.lansanix.destination.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lansanix.destination.AppContext
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.bean.ContactItem
import com.lansanix.destination.bean.ContactListBean
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.service.NetworkService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class NetworkViewModel(application: Application, private val service: NetworkService) :
    AndroidViewModel(application) {


    //获取常用联系人类表
    fun getContactList(page: Int, pageSize: Int): LiveData<Any> = liveData {
        // Observers get START, then the response, then COMPLETED; ERROR replaces the last two, so
        // they must check each value's type.
        emit(LoadState.START)
        try {
            val result = service.getContactList(page, pageSize)
            // A null response or null data ends with ERROR and no response is emitted.
            if (!checkResponseDataNotNull(result?.data, result?.msg?.toString())) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(result)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }


    //过滤出常用联系人
    fun filterCommonContact(
        bean: ContactListBean,
        namesOnly: Boolean,
    ): Flow<List<ContactItem>> =
        flow {
            // A missing data or list gives an empty list, not an error.
            val contacts: List<ContactItem> = bean.data?.list.orEmpty()
            // With namesOnly, items whose name is null or empty are dropped.
            emit(if (namesOnly) contacts.filter { !it.name.isNullOrEmpty() } else contacts)
        }.catch { e ->
            e.printStackTrace()
        }.flowOn(Dispatchers.IO)


    //保存常用联系人
    fun saveContact(
        action: Int,
        contactItem: ContactItem,
    ): LiveData<Any> = liveData {
        emit(LoadState.START)
        // Built outside the try: a missing login is not handled here
        val headMap = mapOf(
            "usid" to (AppContext.get().loginManager.t!! as UserBean).usid,
            "access_token" to (AppContext.get().loginManager.t!! as UserBean).access_token,
            "action" to action.toString()
        )
        try {
            val result = service.saveContact(headMap, contactItem)
            // Failure needs both a non-200 code and a failed data check, so a 200 response is
            // emitted even when its data is null.
            if (result.code != 200 && !checkResponseDataNotNull(
                    result?.data,
                    result?.msg?.toString()
                )
            ) {
                emit(LoadState.ERROR)
                return@liveData
            }
            emit(result)
            emit(LoadState.COMPLETED)
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    fun deleteContact(seq: String): LiveData<Any> =
        liveData {
            emit(LoadState.START)
            try {
                // The response is emitted unchecked; only a thrown exception gives ERROR.
                val resp = service.deleteContact(seq)
                emit(resp)
                emit(
                    LoadState.COMPLETED
                )
            } catch (e: Throwable) {
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }

}
