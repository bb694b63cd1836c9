/*
 * Holds one alarm's trigger moment as a Long epoch time.
 */
package com.drasavan.legacyphotoframe

data class AlarmItem(
    val alarmEpochTime: Long
)
