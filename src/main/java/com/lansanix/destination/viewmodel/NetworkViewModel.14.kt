package com.lansanix.destination.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lansanix.destination.AppContext
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.service.NetworkService
import com.lansanix.destination.ui.destination.product.ProductRequest

/**
 * Each method's LiveData<Any> carries both LoadState values and response objects, so observers
 * must check the type of each emission.
 */
class NetworkViewModel(application: Application, private val service: NetworkService) :
    AndroidViewModel(application) {

    /**
     * 目的地获取商品列表
     */
    fun getProductList(page: Int, pageSize: Int, body: ProductRequest): LiveData<Any> = liveData {
        // Emitted first so observers can show loading before the request runs.
        emit(LoadState.START)
        try {
            val result = service.getProductList(
                mapOf(
                    "pageNum" to page.toString(),
                    "pageSize" to pageSize.toString(),
                    "url" to "distribution.example",
                    "iregionalId" to AppContext.iregionalid
                ),
                body
            )
            if (checkResponseDataNotNull(result?.data, result?.msg?.toString())) {
                emit(result)
                // COMPLETED follows the data, so observers already hold the result when loading
                // ends.
                emit(LoadState.COMPLETED)
            } else {
                emit(LoadState.ERROR)
            }
        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    fun getProductDetail(
        id: String,
        type: String,
        pageIndex: Int,
        pageSize: Int
    ): LiveData<Any> = liveData {
        emit(LoadState.START)
        try {
            // A logged-in user gets the detail from a separate endpoint.
            var result = if (AppContext.get().loginManager.isLogin()) {
                service.getProductDetailWithLogined(id)
            } else {
                service.getProductDetail(id)
            }
            if (checkResponseDataNotNull(result?.data, result?.msg?.toString())) {
                emit(result)
            } else {
                emit(LoadState.ERROR)
                // Stops here so comments are only requested once the detail has loaded.
                return@liveData
            }

            //查询评论
            var comment = service.getComments(type, pageIndex, pageSize, id)
            // A failed comment query still leaves the emitted detail with observers.
            if (checkResponseDataNotNull(comment.data, comment.msg)) {
                emit(comment)
                emit(LoadState.COMPLETED)
            } else {
                emit(LoadState.ERROR)
            }

        } catch (e: Throwable) {
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

}
