/*
 * Stores and reads each user setting in the private "UserPreferences" SharedPreferences file, with
 * one read/write pair per setting, and opens the preferences anew on every call. Every reader
 * supplies a fallback for an absent key. Enum settings are saved as the constant's name and turned
 * back into a constant with valueOf; an IllegalArgumentException is caught and the default is
 * returned. Keys are plain string literals repeated in both halves of a pair, so a key changed in
 * one function must be changed in its partner.
 */
package com.drasavan.legacyphotoframe

import android.content.Context
import com.drasavan.legacyphotoframe.types.AnimationType
import com.drasavan.legacyphotoframe.types.DecorationPosition as Position
import com.drasavan.legacyphotoframe.types.PhotoSource
import com.drasavan.legacyphotoframe.types.SortingDirection
import com.drasavan.legacyphotoframe.types.SortingType

/**
 * Fallback returned by readSlideDuration when "slideDuration" has never been written.
 */
const val DEFAULT_SLIDE_DURATION = 5f

val DEFAULT_SORTING_TYPE = SortingType.SORT_BY_DATE
val DEFAULT_SORTING_DIRECTION = SortingDirection.ASCENDING
/**
 * Shared fallback for both readClockPosition and readInfoPosition, which store their values under
 * separate keys.
 */
val DEFAULT_POSITION = Position.BOTTOM_RIGHT


/**
 * If "slideDuration" holds a value of another type, getFloat throws ClassCastException instead of
 * returning the default.
 */
fun readSlideDuration(context: Context): Float {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    return preferences.getFloat("slideDuration", DEFAULT_SLIDE_DURATION)
}

/**
 * apply() updates the in-memory map immediately, so a readSlideDuration right after this returns
 * the new value even before the disk write finishes.
 */
fun writeSlideDuration(context: Context, slideDuration: Float) {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    with(preferences.edit()) {
        putFloat("slideDuration", slideDuration)
        apply()
    }
}


fun readSortingType(context: Context): SortingType {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    // The default is a constant's name, so a missing key parses straight back to
    // DEFAULT_SORTING_TYPE.
    val value = preferences.getString("sort", DEFAULT_SORTING_TYPE.name)
    return try {
        SortingType.valueOf(value!!)
    } catch (e: IllegalArgumentException) {
        DEFAULT_SORTING_TYPE
    }
}

fun writeSortingType(context: Context, sortingType: SortingType) {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    with(preferences.edit()) {
        // Stores the constant name, so renaming a SortingType constant makes previously saved
        // values fall back to the default on read.
        putString("sort", sortingType.name)
        apply()
    }
}


fun readSortingDirection(context: Context): SortingDirection {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    val value = preferences.getString("direction", DEFAULT_SORTING_DIRECTION.name)
    return try {
        SortingDirection.valueOf(value!!)
    } catch (e: IllegalArgumentException) {
        DEFAULT_SORTING_DIRECTION
    }
}

fun writeSortingDirection(context: Context, sortingDirection: SortingDirection) {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    with(preferences.edit()) {
        putString("direction", sortingDirection.name)
        apply()
    }
}


fun readClockVisible(context: Context): Boolean {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    // Defaults to false, so the clock stays hidden until writeClockVisible(true) is called.
    return preferences.getBoolean("clockVisible", false)
}

fun writeClockVisible(context: Context, clockVisible: Boolean) {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    with(preferences.edit()) {
        putBoolean("clockVisible", clockVisible)
        apply()
    }
}

fun readClockPosition(context: Context): Position {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    val position = preferences.getString("clockPosition", DEFAULT_POSITION.name)
    return try {
        Position.valueOf(position!!)
    } catch (e: IllegalArgumentException) {
        DEFAULT_POSITION
    }
}

fun writeClockPosition(context: Context, position: Position) {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    with(preferences.edit()) {
        putString("clockPosition", position.name)
        apply()
    }
}


fun readInfoVisible(context: Context): Boolean {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    return preferences.getBoolean("infoVisible", false)
}

fun writeInfoVisible(context: Context, infoVisible: Boolean) {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    with(preferences.edit()) {
        putBoolean("infoVisible", infoVisible)
        apply()
    }
}

fun readInfoPosition(context: Context): Position {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    val position = preferences.getString("infoPosition", DEFAULT_POSITION.name)
    return try {
        Position.valueOf(position!!)
    } catch (e: IllegalArgumentException) {
        DEFAULT_POSITION
    }
}

fun writeInfoPosition(context: Context, position: Position) {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    with(preferences.edit()) {
        putString("infoPosition", position.name)
        apply()
    }
}


fun readPhotoSource(context: Context): PhotoSource {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)

    // The default is the literal "ALL" rather than PhotoSource.ALL.name. It must match that
    // constant's name, or the catch branch is taken, which still returns ALL.
    val source = preferences.getString("photoSource", "ALL")
    return try {
        PhotoSource.valueOf(source!!)
    } catch (e: IllegalArgumentException) {
        PhotoSource.ALL
    }
}

fun writePhotoSource(context: Context, photoSource: PhotoSource) {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    with(preferences.edit()) {
        putString("photoSource", photoSource.name)
        apply()
    }
}


/**
 * Returns null when no album was ever saved, and callers must handle that case.
 */
fun readPhotoAlbum(context: Context): String? {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    return preferences.getString("photoAlbum", null)
}

/**
 * Accepts only non-null text, so there is no way here to clear a saved album.
 */
fun writePhotoAlbum(context: Context, album: String) {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    with(preferences.edit()) {
        putString("photoAlbum", album)
        apply()
    }
}


fun readDayNightEnabled(context: Context): Boolean {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    return preferences.getBoolean("isDayNightEnabled", false)
}

fun writeDayNightEnabled(context: Context, isEnabled: Boolean) {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    with(preferences.edit()) {
        putBoolean("isDayNightEnabled", isEnabled)
        apply()
    }
}


/**
 * The value is minutes since midnight. StartAlarmReceiver splits it into hours = m / 60 and
 * minutes = m % 60, so 570 becomes 9:30.
 */
fun readDayNightStartTime(context: Context): Int {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    return preferences.getInt("dayNightStartMinute", 540) // 540 minutes -> 9am
}

/**
 * There is no range check. A caller must pass 0 to 1439, since values of 1440 or more would split
 * into an hour of 24 or higher.
 */
fun writeDayNightStartTime(context: Context, minutesOfDay: Int) {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    with(preferences.edit()) {
        putInt("dayNightStartMinute", minutesOfDay)
        apply()
    }
}


fun readDayNightEndTime(context: Context): Int {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    return preferences.getInt("dayNightEndMinute", 1260) // 1260 minutes -> 9pm
}

/**
 * Uses the same minutes-of-day encoding as writeDayNightStartTime. The two are stored
 * independently, so nothing keeps the end after the start.
 */
fun writeDayNightEndTime(context: Context, minutesOfDay: Int) {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    with(preferences.edit()) {
        putInt("dayNightEndMinute", minutesOfDay)
        apply()
    }
}


fun readWakeLockSetting(context: Context): Boolean {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)

    // Keep the screen on by default
    return preferences.getBoolean("keepScreenOn", true)
}

fun writeWakeLockSetting(context: Context, keepScreenOn: Boolean) {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    with(preferences.edit()) {
        putBoolean("keepScreenOn", keepScreenOn)
        apply()
    }
}


fun readAnimationSetting(context: Context): AnimationType {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    // The literal default "NONE" must match the name of AnimationType.NONE to parse. An unknown or
    // renamed stored value also returns NONE.
    val animation = preferences.getString("animationType", "NONE")
    return try {
        AnimationType.valueOf(animation!!)
    } catch (e: IllegalArgumentException) {
        AnimationType.NONE
    }
}

fun writeAnimationSetting(context: Context, animationType: AnimationType) {
    val preferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    with(preferences.edit()) {
        putString("animationType", animationType.name)
        apply()
    }
}
