/*
 * Names the profile-picture files in one app-private folder and reads a whole file into memory.
 * Both path getters create the folder when it is missing, so callers can write to the returned
 * File at once. getFileToByte works on any file, independent of them.
 */
package com.lansanix.yilvbao.app.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtils {
    private static final String HEAD_DIR = "head";

    /**
     * Folder of the profile pictures under the app's external files (internal files when there is
     * no external storage).
     */
    private static File getHeadDir(Context context) {
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is unavailable, hence the fallback.
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, HEAD_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The cropped profile picture.
     */
    public static File getHeadPath(Context context) {
        return new File(getHeadDir(context), "head.jpg");
    }

    /**
     * The photo taken by the camera before cropping.
     */
    public static File getHeadTempPath(Context context) {
        return new File(getHeadDir(context), "head_temp.jpg");
    }

    /**
     * The file's bytes; null when it cannot be read.
     */
    public static byte[] getFileToByte(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read reports end of file with -1, so the whole file ends
            // up in memory.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // A missing file also lands here, since FileNotFoundException is an IOException.
            return null;
        } finally {
            if (in != null) {
                try {
                    // Closed in finally so the stream is released whether reading succeeded or
                    // failed.
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
