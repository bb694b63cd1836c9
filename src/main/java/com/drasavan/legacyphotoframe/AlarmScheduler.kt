/*
 * Declares calls that schedule or cancel an alarm described by AlarmItem.
 */
package com.drasavan.legacyphotoframe

interface AlarmScheduler {
    fun schedule(alarmItem: AlarmItem)
    fun cancel(alarmItem: AlarmItem)
}
