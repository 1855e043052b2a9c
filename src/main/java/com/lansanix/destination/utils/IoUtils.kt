/*
 * Reads and writes whole text files by path with Kotlin's file extensions, which use UTF-8.
 */
package com.lansanix.destination.utils

import java.io.File

class IoUtils {

    companion object {

        /**
         * Writes text as UTF-8, creating the folders and replacing any earlier content.
         */
        fun toFile(path: String, text: String) {
            val file = File(path)
            // Creates missing parent folders, so the first write to a new path doesn't fail.
            file.parentFile?.mkdirs()
            file.writeText(text)
        }

        /**
         * The file's UTF-8 text, or null when there is no such file.
         */
        fun fileToString(path: String): String? {
            val file = File(path)
            // A directory or a missing path gives null instead of throwing.
            return if (file.isFile) file.readText() else null
        }
    }
}
