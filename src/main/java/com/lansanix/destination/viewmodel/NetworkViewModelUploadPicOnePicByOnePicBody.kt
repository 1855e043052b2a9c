/*
 * Provides an upload body that compresses the image behind a Uri at write time and streams the
 * result, with its content type taken from the file name's MIME type.
 */
package com.lansanix.destination.viewmodel

import android.net.Uri

import com.lansanix.destination.utils.FileUtils
import com.lansanix.destination.utils.LogUtils

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import okio.BufferedSink
import okio.Okio

internal class NetworkViewModelUploadPicOnePicByOnePicBody(
    private val conpressFileName: String,
    private val fileUrl: Uri,
    private val viewModel: NetworkViewModel,
    private val map: Map<String, RequestBody>,
    private val imgList: List<Any>
) : RequestBody() {

    /**
     * Null until writeTo first runs, and each write replaces it with a newly compressed file.
     */
    var compressFile: File? = null

    override fun contentType(): MediaType? {
        val mimeType = FileUtils.MimeType(conpressFileName)
        return MediaType.get(mimeType)
    }

    override fun writeTo(sink: BufferedSink) {
        // Compression runs here, on the thread writing the request, and runs again if OkHttp
        // writes the body again.
        compressFile =
            FileUtils.compressImg(
                fileUrl,
                viewModel.getApplication(),
                conpressFileName
            )
        LogUtils.logD(
            "conpressFile:${compressFile?.absolutePath}\t${compressFile?.exists()}",
            "Authen"
        )
        sink.writeAll(Okio.source(compressFile))
    }
}
