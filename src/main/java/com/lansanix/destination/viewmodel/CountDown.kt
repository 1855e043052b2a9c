/*
 * Counts down, emitting each remaining second.
 */
package com.lansanix.destination.viewmodel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * @Description : 倒计时
 */

suspend fun FlowCollector<Long>.countDown(time: Long) {
    var t = time
    while (t > 0) {
        // Time 3 emits 2, 1, 0; zero or negative emits nothing.
        t--
        emit(t)
        delay(1000)
    }
}
