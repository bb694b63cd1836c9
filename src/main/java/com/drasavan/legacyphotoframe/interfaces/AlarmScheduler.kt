/*
 * Declares operations to schedule or cancel alarms, by epoch time or by minute of day.
 */
package com.drasavan.legacyphotoframe.interfaces

interface AlarmScheduler {
    fun schedule(epochTime: Long)

    fun cancel(epochTime: Long)

    fun scheduleNext(minuteOfDay: Int)

    fun cancelNext(minuteOfDay: Int)
}
