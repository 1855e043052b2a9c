/*
 * Publishes a fixed destination tree to a LiveData: START first, then the list, or ERROR if
 * building the list throws.
 */
package com.lansanix.destination.viewmodel

import androidx.lifecycle.LiveDataScope

import com.lansanix.destination.base.LoadState
import com.lansanix.destination.bean.switchdestination.DestinationsBean

suspend fun LiveDataScope<Any>.loadDestinationLists() {
    emit(LoadState.START)
    try {
        // Two top-level entries; only the second has a child, which has an empty child list.
        val result = listOf(
            DestinationsBean(
                "全国",
                "1"
            ),
            DestinationsBean(
                "四川",
                "2541", mutableListOf(
                    DestinationsBean("广元", "2608", mutableListOf())
                )
            )
        )
        // No COMPLETED follows, so observers see the list as the last value.
        emit(result)
    } catch (e: Throwable) {
        e.printStackTrace()
        emit(LoadState.ERROR)
    }
}
