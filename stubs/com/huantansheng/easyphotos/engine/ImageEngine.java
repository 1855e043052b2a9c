// Stand-in for EasyPhotos' com.huantansheng.easyphotos.engine.ImageEngine (the library is not served
// by the registry): the image-loading interface a photo picker is given.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadPhoto(Context context, Uri uri, ImageView imageView);

    void loadGifAsBitmap(Context context, Uri gifUri, ImageView imageView);

    void loadGif(Context context, Uri gifUri, ImageView imageView);

    /** Decodes the image at width x height; may block, so not on the main thread. */
    Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception;
}
