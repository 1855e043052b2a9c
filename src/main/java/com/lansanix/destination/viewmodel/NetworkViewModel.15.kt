package com.lansanix.destination.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.liveData
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.service.NetworkService
import com.lansanix.destination.ui.scene.OrderInfoParam

/**
 * Each method returns a new stream typed Any? that mixes LoadState markers with the response
 * object, so observers must check the type of every value.
 */
class NetworkViewModel(application:Application) :AndroidViewModel(application){
    private val service =  NetworkService.getInstance()

    // 获取多人票票种信息
    fun getGroupTickets(iscenicid:String) = liveData<Any?>{
        // START is always the first value observers receive.
        emit(LoadState.START)
        try{
            val groupTickets=service.getGroupTickets(iscenicid)
            val groupTicketsData = groupTickets?.data
            val groupTicketsMsg = groupTickets?.msg?.toString()
            if (!checkResponseDataNotNull(groupTicketsData, groupTicketsMsg)) {
                emit(LoadState.ERROR)
            } else {
                emit(groupTickets)
            }
            // Sent after both the error and the success branch, so a failed data check gives ERROR
            // followed by COMPLETED.
            emit(LoadState.COMPLETED)
        }catch(e:Throwable){
            checkException(e)
            e.printStackTrace()
            // A thrown exception ends the stream with ERROR and no COMPLETED.
            emit(LoadState.ERROR)
        }
    }

    // 获取多人票票种数量
    fun getOrderTicketInfo(orderInfoParam: OrderInfoParam) = liveData<Any?> {
        emit(LoadState.START)
        try{
            val orderInfoBean=service.getOrderTicketInfo(orderInfoParam.iscenicid,
                orderInfoParam.playtime,orderInfoParam.sztickettypecode,orderInfoParam.icrowdkindid,orderInfoParam.usid)
            val orderInfoBeanData = orderInfoBean?.data
            val orderInfoBeanMsg = orderInfoBean?.msg?.toString()
            if (!checkResponseDataNotNull(orderInfoBeanData, orderInfoBeanMsg)) {
                emit(LoadState.ERROR)
            } else {
                emit(orderInfoBean)
            }

            emit(LoadState.COMPLETED)
        }catch(e:Throwable){
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    // 获取订单详情
    fun getOrderDetail(orid: String) =
        liveData<Any?> {
            emit(LoadState.START)
            try {
                val orderDetail = service.getOrderDetail(orid)

                if(!checkResponseDataNotNull(orderDetail?.data, orderDetail?.msg)){
                    emit(LoadState.ERROR)
                }else{
                    emit(orderDetail)
                }
                emit(LoadState.COMPLETED)
            } catch (e: Throwable) {
                e.printStackTrace()

                emit(LoadState.ERROR)
            }
        }

}
