/*
 * Holds a time of day and converts it in three ways: to the next matching epoch in milliseconds,
 * to display strings, and to and from the minute-of-day count the receivers read from preferences.
 */
package com.drasavan.legacyphotoframe.data

import java.util.Calendar

data class TimeThing(
    val hour: Int,
    val minute: Int,
    val second: Int
) {

    fun getNextEpochOccurrence() : Long {

        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, second)
            set(Calendar.MILLISECOND, 0) // For predictability's sake
        }

        // Uses the device's default time zone. A time equal to or earlier than now rolls to
        // tomorrow, so 08:00 asked at 09:00 returns 08:00 tomorrow.
        if (calendar.timeInMillis <= System.currentTimeMillis())
            calendar.add(Calendar.DAY_OF_YEAR, 1)

        return calendar.timeInMillis
    }

    /**
     * Minutes are padded to two digits in both modes, and 24-hour mode also pads the hour. So
     * 13:05 gives "13:05" or "1:05 PM", and hour 0 gives "12:05 AM".
     */
    fun toClockString(use24HourTime: Boolean) : String {
        val minutes = if (minute < 10) "0$minute" else minute.toString()

        return if (use24HourTime) {
            when {
                minute < 10 && hour < 10 -> "0$hour:0$minute"
                minute < 10 -> "$hour:0$minute"
                hour < 10 -> "0$hour:$minute"
                else -> "$hour:$minute"
            }
        } else {
            val amOrPm = when {
                hour < 12 -> "AM"
                else -> "PM"
            }
            val hour12Hour = when {
                hour % 12 != 0 -> hour % 12
                else -> 12
            }

            "$hour12Hour:$minutes $amOrPm"
        }
    }

    /**
     * Joins the fields with no separator, so 13:05:07 gives "130507" in 24-hour mode and "010507
     * PM" in 12-hour mode.
     */
    fun toTimestamp(use24HourTime: Boolean) : String {
        val seconds = when {
            second < 10 -> "0$second"
            else -> second.toString()
        }
        val minutes = when {
            minute < 10 -> "0$minute"
            else -> minute.toString()
        }
        val hours = when {
            use24HourTime -> when {
                hour < 10 -> "0$hour"
                else -> hour.toString()
            }
            else -> {
                val hour12Hour = when {
                    hour % 12 != 0 -> hour % 12
                    else -> 12
                }
                val layoutHour = when {
                    hour12Hour < 10 -> "0$hour12Hour"
                    else -> hour12Hour
                }
                "$layoutHour"
            }
        }
        val amOrPm = when {
            use24HourTime -> ""
            hour < 12 -> " AM"
            else -> " PM"
        }

        return hours + minutes + seconds + amOrPm
    }

    fun toMinuteOfDay() : Int {
        return (hour * 60) + minute
    }

    companion object {
        /**
         * Input past one day wraps around: 1500 gives hour 25 % 24 = 1 and minute 0. Seconds are
         * always zero.
         */
        fun fromMinuteOfDay(minutesOfDay: Int): TimeThing {
            val min = (minutesOfDay) % 60
            val hour: Int = ((minutesOfDay - min) / 60) % 24

            return TimeThing(hour, min, 0)
        }

    }
}
