/*
 * Prepares picked pictures for upload. getFileName and MimeType give the name and content type for
 * a picked uri. compressImg decodes the picture in two passes, bounds first and then a subsampled
 * bitmap, scales it down and writes it into a "compress" folder under the cache directory. The
 * functions share no state, and the returned File is what callers upload.
 */
package com.lansanix.destination.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File

/**
 * Picture files picked for upload.
 */
class FileUtils {

    companion object {

        /**
         * Longest side, in px, of a written picture.
         */
        private const val MAX_SIDE = 1920
        /**
         * Quality passed to compress; PNG output ignores it.
         */
        private const val QUALITY = 80

        /**
         * The display name the provider gives for the uri, else its last path segment.
         */
        fun getFileName(context: Context, uri: Uri): String {
            // The query may return null, or a cursor without the column, e.g. for a file uri; both
            // cases fall through to the path segment.
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                val index = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (index >= 0 && it.moveToFirst()) {
                    val name = it.getString(index)
                    if (!name.isNullOrEmpty()) return name
                }
            }
            // substringAfterLast keeps only the part after any slash still in the segment. A uri
            // with no segment gives "image.jpg".
            return uri.lastPathSegment?.substringAfterLast('/') ?: "image.jpg"
        }

        /**
         * The mime type of the file name's extension, e.g. "a.png" gives "image/png".
         */
        fun MimeType(fileName: String): String {
            // Lower-cased because the map's keys are lower case, so "A.JPG" finds "image/jpeg". A
            // name without a dot gives an empty extension and the octet-stream fallback.
            val extension = fileName.substringAfterLast('.', "").lowercase()
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "application/octet-stream"
        }

        /**
         * Decodes the picture at uri, scales it so its longer side is at most 1920 px, and writes it
         * to the cache folder under fileName (png stays png, anything else becomes jpg).
         */
        fun compressImg(uri: Uri, context: Context, fileName: String): File {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // Reads only the size. The stream is opened again below, because a consumed stream
            // can't be rewound.
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            var sampleSize = 1
            // Doubles the sample size until both sides are at most twice MAX_SIDE. For example, an
            // 8000 x 6000 picture gets sampleSize 4 and decodes at 2000 x 1500, which keeps memory
            // down before the exact scale.
            while (bounds.outWidth / sampleSize > MAX_SIDE * 2 || bounds.outHeight / sampleSize > MAX_SIDE * 2) {
                sampleSize *= 2
            }
            val decoded = context.contentResolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            } ?: throw IllegalArgumentException("not a picture: $uri")
            // e.g. 2000 x 1500 gives a scale of 0.96 and a 1920 x 1440 result. Smaller pictures
            // get a scale above 1 and are kept as decoded, never enlarged.
            val scale = MAX_SIDE.toFloat() / maxOf(decoded.width, decoded.height)
            val bitmap = if (scale < 1f) {
                Bitmap.createScaledBitmap(decoded, Math.round(decoded.width * scale), Math.round(decoded.height * scale), true)
            } else decoded
            val dir = File(context.cacheDir, "compress").apply { mkdirs() }
            // Only the last path segment of fileName is used, so the file always lands directly in
            // the compress folder and replaces an earlier file of that name.
            val file = File(dir, fileName.substringAfterLast('/'))
            val format = if (fileName.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            file.outputStream().use { bitmap.compress(format, QUALITY, it) }
            return file
        }
    }
}
