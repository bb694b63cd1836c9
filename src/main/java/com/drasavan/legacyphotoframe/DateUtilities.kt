package com.drasavan.legacyphotoframe

import android.os.Build
import android.util.Log
import com.drasavan.legacyphotoframe.data.MediaDate
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The six numeric parts of a date, as dateToChunks reads them and chunksToDate writes them.
 */
typealias DateChunks = MediaDate

/**
 * The date parts are separated by colons as well as the time parts.
 */
const val EXIF_DATE_FORMAT = "yyyy:MM:dd HH:mm:ss"

/**
 * Converts from Unix epoch milliseconds to the correct format for EXIF date tags.
 *
 * @param [milliseconds] The milliseconds since epoch value to convert
 *
 * @return [String] Returns the formatted date AS A STRING ALREADY
 */
fun convertUnixToExifDate(milliseconds: Long): String {
    // We need to account for Android API < 26.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Keeps whole seconds only. The division drops the millisecond remainder, which this
        // pattern never prints anyway.
        Instant.ofEpochSecond(milliseconds / 1000).atZone(ZoneId.systemDefault()).format(
            DateTimeFormatter.ofPattern(EXIF_DATE_FORMAT)
        )
    } else {
        // Like the branch above, this uses the device's default time zone and ASCII digits.
        val sdf = SimpleDateFormat(EXIF_DATE_FORMAT, Locale.US)
        val netDate = Date(milliseconds)
        sdf.format(netDate)
    }
}

/**
 * Gets the next occurrence in epoch time of a given hour/minute of day.
 *
 * @param [hour] The numeric hour, in 24-hour time. (0-23)
 * @param [minute] The numeric minute, (0-59)
 * @param [second] The second of the minute.
 *
 * @return [Long] The epoch time in milliseconds
 */
fun getNextEpochOccurrence(hour: Int, minute: Int, second: Int) : Long {
    // Starts from the current moment, and only the time-of-day fields are overwritten.
    val c = Calendar.getInstance()
    c.set(Calendar.HOUR_OF_DAY, hour)
    c.set(Calendar.MINUTE, minute)
    c.set(Calendar.SECOND, second)
    c.set(Calendar.MILLISECOND, 0)
    // We always want the next *future* occurrence, so needs be we might have to set it for one day in the future.
    if (c.timeInMillis <= System.currentTimeMillis()) {
        // A target equal to now counts as past, so it moves to tomorrow. Calendar carries the day
        // over into the next month or year.
        c.add(Calendar.DAY_OF_YEAR, 1)
    }
    return c.timeInMillis
}

/**
 * Takes in a date input and a date format, and extracts the numeric portions out of it.
 *
 * @param [input] The input string to process. There's no validation here so nothing would stop you from, like,
 * putting YYYY:01:01 here. Why you would do that, I don't know, but it's not our problem. Some other piece of the
 * code (not this one) needs to be worrying about whether the parsed input values are acceptable.
 * @param [format] The format to use in parsing.
 *
 * @return [DateChunks], an object containing the numeric representations of a date.
 */
fun dateToChunks(input: String, format: String) : DateChunks? {
        val yyyyRegex = "yyyy".toRegex()
        val yyRegex = "yy".toRegex()
        val MMRegex = "MM".toRegex()
        val DDRegex = "DD".toRegex()
        val ddRegex = "dd".toRegex()
        val HHRegex = "HH".toRegex()
        val hhRegex = "hh".toRegex()
        val mmRegex = "mm".toRegex()
        val SSRegex = "SS".toRegex()
        val ssRegex = "ss".toRegex()

        // Everything from the first "(" on is dropped, e.g. "yyyy:MM:dd (note)" becomes
        // "yyyy:MM:dd".
        val cleanedDateFormat: String = format.split("(")[0].trimEnd()
        // yyyy must be replaced before yy, or it would turn into two two-digit groups. Other
        // characters in the format stay in the pattern as regex syntax.
        val completeSearchString = cleanedDateFormat
            .replace(yyyyRegex, "([0-9]{4})")
            .replace(yyRegex, "([0-9]{2})")
            .replace(MMRegex, "([0-9]{2})")
            .replace(DDRegex, "([0-9]{2})")
            .replace(ddRegex, "([0-9]{2})")
            .replace(HHRegex, "([0-9]{2})")
            .replace(hhRegex, "([0-9]{2})")
            .replace(mmRegex, "([0-9]{2})")
            .replace(SSRegex, "([0-9]{2})")
            .replace(ssRegex, "([0-9]{2})")
        if (completeSearchString.toRegex().containsMatchIn(input)) {
            val match = completeSearchString.toRegex().find(input)
            if (match != null) {
                val groupData = match.groups
                // Groups are read by position, not by letter, so the format must list year, month,
                // day, hour, minute and second in that order. Missing groups fall back to 1970, 1,
                // 1, 0, 0, 0. toInt cannot fail because each group holds only digits.
                return DateChunks(
                    groupData.elementAtOrNull(1)?.value?.toInt() ?: 1970,
                    groupData.elementAtOrNull(2)?.value?.toInt() ?: 1,
                    groupData.elementAtOrNull(3)?.value?.toInt() ?: 1,
                    groupData.elementAtOrNull(4)?.value?.toInt() ?: 0,
                    groupData.elementAtOrNull(5)?.value?.toInt() ?: 0,
                    groupData.elementAtOrNull(6)?.value?.toInt() ?: 0,
                )
            } else {
                Log.d(
                    "LPF",
                    "WARNING: Match not found for format $completeSearchString and string $input."
                )
            }
        }
    // Reached when the format finds no match anywhere in input.
    return null
}

/**
 * Does the reverse of dateToChunks for yyyy, MM, dd, HH, mm and ss. Values wider than the padding
 * are kept whole. The text from "(" on is cut after substitution.
 */
fun chunksToDate(input: DateChunks, format: String): String {
    val yyyyRegex = "yyyy".toRegex()
    val MMRegex = "MM".toRegex()
    val ddRegex = "dd".toRegex()
    val HHRegex = "HH".toRegex()
    val mmRegex = "mm".toRegex()
    val ssRegex = "ss".toRegex()

    val unformattedString: String = format.replace(yyyyRegex, input.year.toString().padStart(4, '0'))
        .replace(MMRegex, input.month.toString().padStart(2, '0'))
        .replace(ddRegex, input.day.toString().padStart(2, '0'))
        .replace(HHRegex, input.hour.toString().padStart(2, '0'))
        .replace(mmRegex, input.minute.toString().padStart(2, '0'))
        .replace(ssRegex, input.second.toString().padStart(2, '0'))

    return unformattedString.split("(")[0].trimEnd()
}

fun minutesToString(minutesOfDay: Int, use24HourTime: Boolean) : String {
    // E.g. 605 gives minute 5 and hour 10, shown as "10:05" or "10:05 AM".
    val minute: Int = minutesOfDay % 60
    val hour: Int = (minutesOfDay - minute) / 60
    val displayMinute: String = if (minute < 10) {"0$minute"} else {minute.toString()}
    return if (use24HourTime) {
        if (minute < 10) {
            if (hour < 10) {"0$hour:0$minute"} else {"$hour:0$minute"}
        } else {if (hour < 10) {"0$hour:$minute"} else {"$hour:$minute"}}
    } else {"${(if (hour.rem(12) == 0) {12} else {hour.rem(12)})}:$displayMinute ${(if (hour < 12) {"AM"} else {"PM"})}"}
}

/**
 * 13:45 gives 60 * 13 + 45 = 825.
 */
fun hourMinuteToMinutes(hourOfDay: Int, minute: Int): Int {
    return 60 * hourOfDay + minute
}
