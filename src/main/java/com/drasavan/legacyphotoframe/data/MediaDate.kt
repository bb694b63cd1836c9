package com.drasavan.legacyphotoframe.data

import android.content.Context
import com.drasavan.legacyphotoframe.R
import com.drasavan.legacyphotoframe.chunksToDate
import java.util.Calendar

/**
 * A date and time of day in the device's time zone, whole seconds, months from 1 to 12. The root
 * DateUtilities.kt knows it as DateChunks.
 */
data class MediaDate(
    val year: Int,
    val month: Int,
    val day: Int,
    val hour: Int,
    val minute: Int,
    val second: Int
) {
    /**
     * Milliseconds since the epoch.
     */
    fun toUnix() : Long {
        val calendar = Calendar.getInstance().apply {
            clear()
            set(year, month - 1, day, hour, minute, second)
        }
        return calendar.timeInMillis
    }

    /**
     * Fills the yyyy, MM, dd, HH, mm and ss of the pattern, e.g. "yyyy-MM-dd HH:mm:ss".
     */
    fun toFormat(pattern: String) : String {
        return chunksToDate(this, pattern)
    }

    /**
     * The date in words, e.g. "March 5, 2024".
     */
    fun toNaturalLanguage(context: Context) : String {
        return "${context.getString(monthNames[month - 1])} $day, $year"
    }

    companion object {
        private val monthNames = listOf(
            R.string.month1, R.string.month2, R.string.month3, R.string.month4,
            R.string.month5, R.string.month6, R.string.month7, R.string.month8,
            R.string.month9, R.string.month10, R.string.month11, R.string.month12
        )

        fun fromUnix(milliseconds: Long) : MediaDate {
            val calendar = Calendar.getInstance().apply { timeInMillis = milliseconds }

            return MediaDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND)
            )
        }
    }
}
