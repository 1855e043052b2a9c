/*
 * Lets a Picasso request skip reading from or writing to the memory cache by applying the NO_CACHE
 * and NO_STORE memory policies.
 */
package com.lansanix.destination.extension

import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.RequestCreator

/**
 * 用来给Picasso 加载时禁用 内存缓存的读取或写入
 */
fun RequestCreator.noMemoryCache(read: Boolean = false, write: Boolean = false): RequestCreator {
    // Both flags default to false, so a bare call disables both reading and writing.
    if (!read) {
        this.memoryPolicy(MemoryPolicy.NO_CACHE)
    }
    if (!write) {
        this.memoryPolicy(MemoryPolicy.NO_STORE)
    }
    return this
}
