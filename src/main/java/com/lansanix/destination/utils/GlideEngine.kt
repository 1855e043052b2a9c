/*
 * Adapts Glide to the EasyPhotos ImageEngine interface so the photo picker loads images through
 * one shared instance from getInstance. The three load methods start asynchronous Glide requests
 * tied to the given context and write into the ImageView. getCacheBitmap instead blocks the caller
 * until a bitmap of the requested size is decoded.
 */
package com.lansanix.destination.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.huantansheng.easyphotos.engine.ImageEngine

class GlideEngine private constructor() : ImageEngine {
    override fun loadPhoto(context: Context, uri: Uri, imageView: ImageView) {
        Glide.with(context)
            .load(uri)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)
    }

    /**
     * asBitmap decodes only the first frame, so the GIF shows as a still image.
     */
    override fun loadGifAsBitmap(context: Context, gifUri: Uri, imageView: ImageView) {
        Glide.with(context)
            .asBitmap()
            .load(gifUri)
            .into(imageView)
    }

    override fun loadGif(context: Context, gifUri: Uri, imageView: ImageView) {
        Glide.with(context)
            .asGif()
            .load(gifUri)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)
    }

    /**
     * submit(...).get() waits synchronously and must run off the main thread, as Glide rejects a
     * blocking get there; load failures surface as exceptions thrown from get.
     */
    override fun getCacheBitmap(context: Context, uri: Uri, width: Int, height: Int): Bitmap {
        return Glide.with(context)
            .asBitmap()
            .load(uri)
            .submit(width, height)
            .get()
    }

    companion object {
        private var instance: GlideEngine? = null

        private fun setInstance(engine: GlideEngine) {
            instance = engine
        }

        // Double-checked lazy singleton
        fun getInstance():GlideEngine {
            if (null == instance) {
                synchronized(GlideEngine::class.java) {
                    // The second check inside the lock stops two threads that both saw null from
                    // each creating an instance.
                    if (null == instance) {
                        setInstance(GlideEngine())
                    }
                }
            }
            return instance!!
        }
    }
}
