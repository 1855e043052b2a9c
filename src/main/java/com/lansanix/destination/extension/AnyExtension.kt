/*
 * Safe-cast lookups that return null when the receiver is not a Map or List; an out-of-range list
 * index still throws.
 */
package com.lansanix.destination.extension

fun Any.asMapGet(key: String): Any? {
    return (this as? Map<*, *>)?.get(key)
}

fun Any.asListGet(index: Int = 0): Any? {
    return (this as? List<*>)?.get(index)
}
