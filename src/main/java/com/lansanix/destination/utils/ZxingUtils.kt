/*
 * Renders a string as a QR code Bitmap: ZXing's QRCodeWriter encodes it with a UTF-8 hint into a
 * BitMatrix, each module is copied into a row-major ARGB pixel array, and the array is loaded into
 * a new ARGB_8888 bitmap. Null or empty input and encoding failures give null.
 */
package com.lansanix.destination.utils

import android.graphics.Bitmap

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

import java.util.Hashtable

class ZxingUtils {
    companion object {

        /**
         * @param girth 条码图形的宽度
         * @param height  条码图形的高度
         * 生成二维码，url 以 utf-8 编码
         */
        fun create2DCoderBitmap(
            url: String?,
            girth: Int,
            height: Int = girth,
            isGrey: Boolean
        ): Bitmap? {
            try {
                if (url.isNullOrEmpty()) return null
                //配置参数
                var hashtable: Hashtable<EncodeHintType, Any> = Hashtable()
                hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8") //设置字符编码

                // 图像数据转换，使用了矩阵转换
                var bitMatrix = QRCodeWriter().encode(
                    url,
                    BarcodeFormat.QR_CODE, girth, height,
                    hashtable
                )

                // One int per pixel, indexed y * girth + x, so the array length must equal girth
                // times height.
                var pixels: IntArray = IntArray(girth * height)
                //下面这里按照二维码的算法，逐个生成二维码的图片，
                // 两个for循环是图片横列扫描的结果
                for (y in 0 until height) {
                    for (x in 0 until girth) {
                        if (bitMatrix.get(x, y))
                            // Set modules take one of two dark colors depending on isGrey; unset
                            // ones take the light color.
                            pixels[y * girth + x] = if (isGrey) {
                                -0x666667
                            } else {
                                -0x1000000
                            }
                        else pixels[y * girth + x] = -0x1
                    }
                }

                //生成二维码图片的格式，使用ARGB_8888
                var bitmap = Bitmap.createBitmap(girth, height, Bitmap.Config.ARGB_8888)
                // Stride girth matches the row width used when filling the array.
                bitmap.setPixels(pixels, 0, girth, 0, 0, girth, height)

                return bitmap
            } catch (e: WriterException) {

            }
            return null
        }

    }
}
