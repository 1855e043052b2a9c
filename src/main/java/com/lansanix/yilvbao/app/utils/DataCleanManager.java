/*
 * Empties the app's internal and external cache folders through one recursive helper, which
 * deletes children before their parent folder.
 */
package com.lansanix.yilvbao.app.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DataCleanManager {

    /**
     * Deletes everything in the app's internal cache folder.
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * Deletes everything in the app's external cache folder, when external storage is mounted.
     */
    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes the folder's content, sub-folders included; the folder itself stays.
     */
    private static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        // listFiles gives null on an I/O error or denied access; the folder is then left alone.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Sub-folder content goes first, because File.delete removes only an empty folder;
                // an entry that cannot be deleted is skipped silently.
                deleteFilesByDirectory(file);
            }
            file.delete();
        }
    }
}
