/*
 * Pairs an Info value with a Long upid; toImg reads both.
 */
package com.lansanix.destination.bean

data class UploadData(
        val info: Info,
        val upid: Long
)
