/*
 * Expands date nodes on demand: a YEAR node gets twelve MONTH children, and a MONTH node under a
 * TimeNext parent gets one DAY child per day of that month.
 */
package com.lansanix.destination.bean

import java.util.Calendar

class TimeNext(name:String,val time:Int,val type:TimeType) : Next(name) {
    enum class TimeType{
        NONE,YEAR,MONTH,DAY
    }

    /**
     * Children are added only while nexts is empty; NONE and DAY nodes add none here.
     */
    override fun calculationNexts(): ArrayList<Next> {
        if (nexts.isEmpty()){
            if (type == TimeType.YEAR){
                for (i in 0 until 12){
                    val name = if (i + 1 < 10) "0${i + 1}" else (i + 1).toString()
                    // Month time is zero-based to match Calendar.MONTH, while names run 01 to 12.
                    addNex(TimeNext(name,i,TimeType.MONTH))
                }
            }else if (type == TimeType.MONTH){
                val parent = parent
                if (parent is TimeNext){
                    val calendar = Calendar.getInstance().apply {
                        set(Calendar.YEAR,parent.time)
                        // keep the day valid so the month does not roll over
                        set(Calendar.DAY_OF_MONTH,1)
                        set(Calendar.MONTH,this@TimeNext.time)
                    }
                    // Example: time 1 under year 2024 gives 29 days, named 01 to 29 with times 1
                    // to 29.
                    for (i in 0 until calendar.getActualMaximum(Calendar.DAY_OF_MONTH)){
                        val name = if (i + 1 < 10) "0${i + 1}" else (i + 1).toString()
                        addNex(TimeNext(name,i + 1,TimeType.DAY))
                    }
                }
            }
        }
        return super.calculationNexts()
    }
}
