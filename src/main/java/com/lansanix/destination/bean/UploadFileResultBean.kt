/*
 * Holds an integer code, a message and the UploadData payload that toImg converts.
 */
package com.lansanix.destination.bean

data class UploadFileResultBean(
        val code: Int,
        val data: UploadData,
        val msg: String
)
