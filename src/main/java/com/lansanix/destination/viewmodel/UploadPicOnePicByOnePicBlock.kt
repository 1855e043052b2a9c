/*
 * Uploads image URIs one at a time into a LiveDataScope, emitting START, then the list of
 * converted responses in URI order, then COMPLETED. Any failure ends the loop and emits ERROR, so
 * no partial list is emitted.
 */
package com.lansanix.destination.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveDataScope
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.bean.toImg
import com.lansanix.destination.utils.FileUtils
import com.lansanix.destination.utils.LogUtils
import java.net.URLEncoder
import java.security.InvalidParameterException
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Description:     批量上传图片（逐张上传）
 */
suspend fun uploadPicOnePicByOnePicBlock(scope: LiveDataScope<Any>, model: NetworkViewModel, accessToken: String?, fileUrls: List<Uri>) {
    scope.emit(LoadState.START)

    try {
        val picArray = ArrayList<Any>()
        // Built once and sent with every upload request.
        val params = mapOf("access_token" to RequestBody.create(MediaType.get("text/plain"), accessToken))
        for (uri in fileUrls) {
            LogUtils.logD("ImagePath:${uri.path}")

            val fileName = FileUtils.getFileName(model.getApplication<Application>(), uri)
            val file = MultipartBody.Part.createFormData(
                "file", URLEncoder.encode(fileName, "utf-8"),
                NetworkViewModelUploadPicOnePicByOnePicBody(fileName, uri, model, params, picArray)
            )

            val response = model.service.uploadPic(params, file)
            // A false check throws, which skips the remaining URIs and goes to the catch block.
            if (!model.checkResponseDataNotNull(response?.data, response?.msg)) {
                throw InvalidParameterException("response.data is null!")
            }

            picArray.add(response!!.toImg())
        }

        LogUtils.logD("Images:${picArray}")
        // With an empty fileUrls, this emits an empty list between START and COMPLETED.
        scope.emit(picArray)

        scope.emit(LoadState.COMPLETED)
    } catch (e: Throwable) {
        // The exception goes to the model before ERROR is emitted.
        model.checkException(e)
        e.printStackTrace()
        scope.emit(LoadState.ERROR)
    }
}
