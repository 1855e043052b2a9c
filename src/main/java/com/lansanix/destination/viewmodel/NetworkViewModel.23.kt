package com.lansanix.destination.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.lansanix.destination.AppContext
import com.lansanix.destination.BuildConfig
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.net.RetrofitManager
import com.lansanix.destination.service.NetworkService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class NetworkViewModel(application: Application):AndroidViewModel(application) {

    private val service: NetworkService =
        RetrofitManager.INSTANCE.createService(BuildConfig.SERVER_URL,NetworkService::class.java)


    /**
     * 取消收藏
     */
    fun uncollect(id:String): LiveData<Any> = liveData{
        // Observers get START, then the response object, then COMPLETED or ERROR. The mixed types
        // are why this returns LiveData<Any>.
        emit(LoadState.START)
        try {
            val bean = service.uncollect(id)
            emit(bean)
            emit(LoadState.COMPLETED)
        } catch (throwable:Throwable){
            checkException(throwable)
            throwable.printStackTrace()
            emit(LoadState.ERROR)
        }
    }


    /**
     * 获取攻略列表
     */
    fun getGuideLists(pageIndex:Int,pageSize:Int): LiveData<Any> = liveData{
        emit(LoadState.START)
        try{
            val bean = service.getGuideLists(pageIndex,pageSize)
            if (!checkResponseDataNotNull(bean?.data,bean?.msg?.toString())){
                emit(LoadState.ERROR)
                // Returning here ends the block, so COMPLETED never follows an ERROR.
                return@liveData
            } else {
                emit(bean)
            }
            emit(LoadState.COMPLETED)
        } catch (e:Throwable){
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }

    /**
     *  获取攻略评论和 文章详情
     */
    fun getCommentsAndArticleDetail(type:String,pageIndex:Int,pageSize:Int,amid:String): Flow<Any> = flow<Any> {
        emit(LoadState.START)
        try{
            // Logged-in users use a separate detail endpoint that takes only bizid.
            var bean = if (!AppContext.get().loginManager.isLogin()) {
                service.getArticleDetail(amid)
            } else {
                service.getArticleDetailWithLogined(
                    bizid = amid
                )
            }
            if (!checkResponseDataNotNull(bean.data,bean.msg)){
                emit(LoadState.ERROR)
                return@flow
            } else {
                emit(bean)
            }
            // The comments request runs only after the article detail passes its check, so a
            // failed detail never fetches comments.
            var comments = service.getComments(type,pageIndex,pageSize,amid)
            if (!checkResponseDataNotNull(comments.data,comments.msg)){
                emit(LoadState.ERROR)
                return@flow
            } else {
                emit(comments)
            }

            emit(LoadState.COMPLETED)
        } catch (e:Throwable){
            checkException(e)
            e.printStackTrace()
            emit(LoadState.ERROR)
        }
    }.flowOn(Dispatchers.IO)


}
