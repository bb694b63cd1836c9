/*
 * Contract for setting and cancelling alarms by epoch time or minute of day.
 */
package com.drasavan.legacyphotoframe.alarms

interface AlarmScheduler {
    fun schedule(epochTime: Long)
    fun scheduleNext(minuteOfDay: Int)
    fun cancel(epochTime: Long)
    fun cancelNext(minuteOfDay: Int)
}
