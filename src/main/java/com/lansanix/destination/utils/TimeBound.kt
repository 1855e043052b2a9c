/*
 * Throttle: enable() reports whether more than interval elapsed since the last saved time, and by
 * default saves now even when false.
 */
package com.lansanix.destination.utils

/**间隔限制：距上次记录的时间超过interval才返回true
 * */
class TimeBound(private val interval: Long) {
    private var lastTime: Long = 0L

    fun enable(nowTime:Long=System.currentTimeMillis(),save:Boolean=true)  :Boolean{
        val last = lastTime
        if (save)
            lastTime = nowTime
        return nowTime  - last > interval
    }
}
