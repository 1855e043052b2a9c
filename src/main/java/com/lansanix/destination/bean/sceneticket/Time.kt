/*
 * Pairs a date string with its list of Datetimelist entries.
 */
package com.lansanix.destination.bean.sceneticket

data class Time(
    var date: String,
    var datetimelist: List<Datetimelist>
)
