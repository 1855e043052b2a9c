/*
 * Emits the time slots of each entry whose date equals selectTime, sorted by startdate, or one
 * empty list if no entry matches.
 */
package com.lansanix.destination.viewmodel

import com.lansanix.destination.bean.sceneticket.Datetimelist
import com.lansanix.destination.bean.sceneticket.Time

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<Datetimelist>>.emitSelectTimes(
    timeList: MutableList<Time>,
    selectTime: String
) {
    val selectList = timeList.filter { it.date == selectTime }
    if (selectList.isNotEmpty()) {
        // Several matching entries give several emissions, one per entry, in list order.
        for (time in selectList) {
            emit(time.datetimelist.sortedBy { it.startdate })
        }
    } else {
        emit(emptyList())
    }
}
