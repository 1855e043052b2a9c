package com.lansanix.destination.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lansanix.destination.AppContext
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.bean.comment.RequestCommentParam
import com.lansanix.destination.service.NetworkService

/**
 * Each method returns a new LiveData<Any> whose observers receive LoadState.START, then either the
 * response followed by LoadState.COMPLETED, or LoadState.ERROR alone.
 */
class NetworkViewModel(application: Application) : AndroidViewModel(application) {


    private val service = NetworkService().get()


    fun getArticleDetail(amid: String): LiveData<Any> {
        // The block only runs while the returned LiveData has an active observer, so callers must
        // observe it for the request to start.
        return liveData {
            //开始加载
            emit(LoadState.START)
            try {
                //获取服务器返回结果，已登录时走登录接口
                val articleDetail = if (!AppContext.get().loginManager.isLogin()) {
                    service.getArticleDetail(amid)
                } else {
                    service.getArticleDetailWithLogined(amid = amid)
                }
                //检查返回结果是否正常
                if (!checkResponseDataNotNull(articleDetail?.data, articleDetail?.msg)) {
                    emit(LoadState.ERROR)
                    // Returning here ends the block, so no payload and no COMPLETED follow an
                    // ERROR.
                    return@liveData
                }
                //发送文章详情
                emit(articleDetail)
                //加载完成
                emit(LoadState.COMPLETED)
            } catch (e: Throwable) {
                // Any exception thrown by the request goes to checkException before ERROR is
                // emitted.
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }
    }

    fun getDestinationLists(): LiveData<Any> {
        return liveData {
            //开始加载
            emit(LoadState.START)
            try {
                //获取服务器返回结果
                val articleList = service.getDestinationLists()
                //检查返回结果是否正常
                if (!checkResponseDataNotNull(articleList.data, articleList.msg)) {
                    emit(LoadState.ERROR)
                    return@liveData
                }

                //刷新列表
                emit(articleList)
                //加载完成
                emit(LoadState.COMPLETED)
            } catch (e: Throwable) {
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }
    }

    fun getCommentList(
        type: String,
        pageIndex: Int,
        pageSize: Int,
        secondType: String
    ): LiveData<Any> {
        return liveData {
            //开始加载
            emit(LoadState.START)
            try {
                //获取服务器返回结果
                val commentList = service.getComments(type, pageIndex, pageSize, secondType)
                //检查返回结果是否正常
                if (!checkResponseDataNotNull(commentList.code, commentList.msg)) {
                    emit(LoadState.ERROR)
                    return@liveData
                }
                //刷新列表
                emit(commentList)
                //加载完成
                emit(LoadState.COMPLETED)
            } catch (e: Throwable) {
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }
    }


    fun addComment(param: RequestCommentParam): LiveData<Any> {
        return liveData {
            //开始加载
            emit(LoadState.START)
            try {
                //获取服务器返回结果
                val result = service.addComment(param)
                //检查返回结果是否正常
                if (!checkResponseCodeIsOk(result.code, result.msg)) {
                    emit(LoadState.ERROR)
                    return@liveData
                }
                //发送提交结果
                emit(result)
                //加载完成
                emit(LoadState.COMPLETED)
            } catch (e: Throwable) {
                checkException(e)
                e.printStackTrace()
                emit(LoadState.ERROR)
            }
        }
    }

}
