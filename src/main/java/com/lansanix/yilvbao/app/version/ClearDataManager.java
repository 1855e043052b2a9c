/*
 * Empties a directory one level deep: each entry that listFiles returns is deleted, and the result
 * of each delete is not checked.
 */
package com.lansanix.yilvbao.app.version;

import java.io.File;

/**
 * Clears the update folder of files that an earlier download left behind.
 */
public class ClearDataManager {

    /**
     * Deletes the files in the folder; the folder itself stays.
     */
    public static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            // listFiles returns null on an I/O error, and then nothing is deleted.
            if (files == null) {
                return;
            }
            for (File item : files) {
                item.delete();
            }
        }
    }
}
