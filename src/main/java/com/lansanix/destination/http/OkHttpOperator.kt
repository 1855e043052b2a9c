/*
 * Turns OkHttp request and response bodies into strings, or null when the content does not look
 * like text. Both readers decode with the body's declared charset and fall back to UTF-8. Both
 * first check the buffer with isPlaintext, which samples only the leading bytes.
 */
package com.lansanix.destination.http

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.Buffer
import java.io.EOFException
import java.nio.charset.Charset

class OkHttpOperator {

    companion object {
        fun readRequest(body: RequestBody): String? {
            var buffer = Buffer()
            var charset = body.contentType()?.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")
            body.writeTo(buffer)
            var re: String? = null
            if (isPlaintext(buffer)) {
                // Reading from a clone leaves the buffer's own bytes unconsumed.
                re = buffer.clone().readString(charset)
            }
            return re
        }

        fun readRespond(body: ResponseBody): String? {
            var source = body.source()
            try {
                // This asks the source to buffer the whole response, and a failure here logs and
                // returns null. The bytes stay in the source's buffer, so the caller can still
                // read the body afterwards.
                source.request(Long.MAX_VALUE)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
            var re: String? = null
            var charset = body.contentType()?.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")
            val buffer = source.buffer()
            if (isPlaintext(buffer)) {
                re = buffer.clone().readString(charset)
            }
            return re
        }

        fun isPlaintext(buffer: Buffer): Boolean {
            try {
                val prefix = Buffer()
                // Samples at most 64 bytes and checks up to 16 code points. For example, a 10-byte
                // body copies all 10 bytes and stops once the prefix is exhausted.
                val byteCount = if (buffer.size() < 64) buffer.size() else 64L
                buffer.copyTo(prefix, 0, byteCount)
                for (i in 0..15) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    // A control character other than whitespace (tab, newline) marks the content
                    // as binary.
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (e: EOFException) {
                return false
            }
        }
    }
}
