/*
 * Turns a string into a QR code bitmap. ZXing's QRCodeWriter encodes the text into a BitMatrix of
 * the requested size. Each set cell of that matrix becomes a dark pixel and every other cell a
 * white one, in an ARGB_8888 bitmap.
 */
package com.lansanix.yilvbao.app.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class ZXingUtils {
    private static final int BLACK = 0xff000000;
    private static final int GRAY = 0xff999999;
    private static final int WHITE = 0xffffffff;

    /**
     * Gives the black variant, and returns null in the same cases as the four-argument overload.
     */
    public static Bitmap create2DCoderBitmap(String content, int width, int height) {
        return create2DCoderBitmap(content, width, height, false);
    }

    /**
     * A QR code of the text (UTF-8), width x height pixels; gray modules instead of black when
     * isGray (a used or void code). Null for empty text or when the text does not fit.
     */
    public static Bitmap create2DCoderBitmap(String content, int width, int height, boolean isGray) {
        if (content == null || content.length() == 0) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // Without this hint the writer uses its default character set, so non-Latin text such
            // as Chinese could be encoded wrongly.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            int dark = isGray ? GRAY : BLACK;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row, so cell (x, y) lands at y * width + x. For
                    // example, (3, 2) in a 100-wide image is index 203. This matches the stride of
                    // width passed to setPixels below.
                    pixels[y * width + x] = matrix.get(x, y) ? dark : WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
