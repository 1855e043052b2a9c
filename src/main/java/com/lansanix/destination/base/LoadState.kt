/*
 * Enumerates three load states, START, COMPLETED and ERROR, with no data or behaviour.
 */
package com.lansanix.destination.base

enum class LoadState {
    START,COMPLETED,ERROR
}
