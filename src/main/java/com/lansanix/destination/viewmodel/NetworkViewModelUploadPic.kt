/*
 * Uploads one image with an access token as a multipart request, emitting progress into the
 * LiveData scope. The token becomes a text/plain part keyed "access_token", and each Uri becomes a
 * "file" part whose body compresses the image only when written. Inside the try, START comes
 * first, then either the response object followed by COMPLETED, or ERROR.
 */
package com.lansanix.destination.viewmodel

import android.net.Uri

import androidx.lifecycle.LiveDataScope

import com.lansanix.destination.base.LoadState
import com.lansanix.destination.utils.FileUtils

import java.net.URLEncoder

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 接口调用后，获取返回数据，存储到liveData中，并处理完所有状态的设置
 * @param fileUrls 上传的文件
 */
internal suspend fun LiveDataScope<Any>.uploadPicBlock(
    viewModel: NetworkViewModel,
    fileUrls: List<Uri>,
    accessToken: String?
) {
    // More than one Uri returns without emitting any state.
    if (fileUrls.size > 1) {
        //目前只支持单张图片上传
        return
    }

    if (accessToken == null) {
        emit(LoadState.ERROR)
        return
    }
    val fileBody: Map<String, RequestBody> =
        mapOf("access_token" to RequestBody.create(MediaType.get("text/plain"), accessToken))

    val imgList = mutableListOf<MultipartBody.Part>()

    fileUrls.forEach {
        val conpressFileName =
            FileUtils.getFileName(viewModel.getApplication(), it)
        val rb: RequestBody =
            NetworkViewModelUploadPicOnePicByOnePicBody(
                conpressFileName,
                it,
                viewModel,
                fileBody,
                imgList
            )
        // The name is URL-encoded as UTF-8, so a space becomes "+" in the part's filename.
        val body = MultipartBody.Part.createFormData(
            "file",
            URLEncoder.encode(conpressFileName, "utf-8"),
            rb
        )
        imgList.add(body)
    }

    try {
        emit(LoadState.START)
        val obj = viewModel.service.uploadPic(fileBody, imgList)
        if (!viewModel.checkResponseDataNotNull(obj?.data, obj?.msg?.toString())) {
            emit(LoadState.ERROR)
            return
        }
        emit(obj)
        emit(LoadState.COMPLETED)
    } catch (e: Throwable) {
        viewModel.checkException(e)
        e.printStackTrace()
        emit(LoadState.ERROR)
    }
}
