package com.lansanix.destination.viewmodel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun timeTrigger(timestamp: Long): Flow<Int> = flow {
    // First 1 arrives after one interval; the flow never ends unless cancelled.
    delay(timestamp)
    while (true) {
        emit(1)
        delay(timestamp)
    }
}
