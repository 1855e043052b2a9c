package com.lansanix.destination.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.bean.CouponBean
import com.lansanix.destination.bean.TravelCardListBean
import com.lansanix.destination.bean.travelcard.TravelCardDetailBean
import com.lansanix.destination.service.NetworkService

// Members used here but declared elsewhere in the class:
//   private fun checkResponseDataNotNull(data: Any?, msg: String?, showMsg: Boolean): Boolean
//   fun checkException(t: Throwable)
class NetworkViewModel(application: Application, private val service: NetworkService) :
    AndroidViewModel(application) {


    /**
     * One LiveData<Any> carries both LoadState values and the response, in the order START, then
     * the response and COMPLETED, or ERROR alone, so observers must check each value's type.
     */
    fun getTourCardListByUserId(usid: String) = liveData<Any> {
        emit(LoadState.START)
        try {
            val response: TravelCardListBean = service.getTourCardListByUserId(usid)
            if (!checkResponseDataNotNull(
                    response?.data,
                    response?.msg?.toString()
                )
            ) {
                emit(LoadState.ERROR)
                // Returning ends the builder, so COMPLETED is never emitted after ERROR.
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

    fun getTravelCardDetail(cardId: String, referer: String, days: String, iscenicid: String = "40") =
        liveData<Any> {
            emit(LoadState.START)
            try {
                val response: TravelCardDetailBean = service.getTravelCardDetail(cardId)

                if (!checkResponseDataNotNull(
                        response?.data,
                        response?.msg
                    )
                ) {
                    emit(LoadState.ERROR)
                    return@liveData
                }
                emit(response)

                //getCoupons
                val paramsMap = mapOf("iscenicid" to iscenicid, "days" to days)

                // The card detail has already been emitted, so a failed coupon check ends in ERROR
                // after observers have received a usable detail.
                val coupons: CouponBean = service.queryCurrentCoupons(referer, paramsMap)

                // Only the coupon check passes false for showMsg.
                if (!checkResponseDataNotNull(
                        coupons.data,
                        coupons.msg,
                        false
                    )
                ) {
                    emit(LoadState.ERROR)
                    return@liveData
                }
                emit(coupons)

                emit(LoadState.COMPLETED)
            } catch (e: Throwable) {
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }
}
