/*
 * Groups every user setting of the photo frame as typed preference objects that all share one
 * preferences file. Each property pairs a storage key with a default, so a read before any write
 * returns that default. Enum settings also receive their full constants array so that stored names
 * can be matched back to constants.
 */
package com.drasavan.legacyphotoframe.settings

import android.content.Context
import com.drasavan.legacyphotoframe.DEFAULT_SLIDE_DURATION
import com.drasavan.legacyphotoframe.types.AnimationType
import com.drasavan.legacyphotoframe.types.DecorationPosition
import com.drasavan.legacyphotoframe.types.PhotoSource
import com.drasavan.legacyphotoframe.types.SortingDirection
import com.drasavan.legacyphotoframe.types.SortingType
import com.drasavan.legacyphotoframe.types.ViewSize

class UserPreferences(val context: Context) {
    val slideDuration = FloatSetting(
        context,
        "slideDuration",
        DEFAULT_SLIDE_DURATION
    )
    /**
     * Stored under the key sort rather than the property name; changing any key string here loses
     * the values already saved under the old key.
     */
    val sortingType = EnumSetting(
        context,
        "sort",
        SortingType.SORT_BY_DATE,
        SortingType.entries.toTypedArray()
    )
    val sortingDirection = EnumSetting(
        context,
        "direction",
        SortingDirection.ASCENDING,
        SortingDirection.entries.toTypedArray()
    )
    val clockVisible = BooleanSetting(
        context,
        "clockVisible",
        false
    )
    /**
     * Clock and info each keep their own position and size keys, so they can be placed and scaled
     * independently.
     */
    val clockPosition = EnumSetting(
        context,
        "clockPosition",
        DecorationPosition.BOTTOM_RIGHT,
        DecorationPosition.entries.toTypedArray()
    )
    val infoVisible = BooleanSetting(
        context,
        "infoVisible",
        false
    )
    val infoPosition = EnumSetting(
        context,
        "infoPosition",
        DecorationPosition.BOTTOM_RIGHT,
        DecorationPosition.entries.toTypedArray()
    )
    val photoSource = EnumSetting(
        context,
        "photoSource",
        PhotoSource.ALL,
        PhotoSource.entries.toTypedArray()
    )
    val photoAlbums = StringSetSetting(
        context,
        "photoAlbums",
        emptySet()
    )
    val isDayNightEnabled = BooleanSetting(
        context,
        "isDayNightEnabled",
        false
    )
    // Minutes since midnight
    val dayNightStart = IntSetting(
        context,
        "dayNightStartMinute",
        540
    )
    /**
     * The defaults run from 9:00 (540 = 9 × 60) to 21:00 (1260 = 21 × 60).
     */
    val dayNightEnd = IntSetting(
        context,
        "dayNightEndMinute",
        1260
    )
    val animationType = EnumSetting(
        context,
        "animationType",
        AnimationType.NONE,
        AnimationType.entries.toTypedArray()
    )
    /**
     * Stored under keepScreenOn, and the only flag here that defaults to true.
     */
    val wakeLock = BooleanSetting(
        context,
        "keepScreenOn",
        true
    )
    val clockSize = EnumSetting(
        context,
        "clockSize",
        ViewSize.MEDIUM,
        ViewSize.entries.toTypedArray()
    )
    val infoSize = EnumSetting(
        context,
        "infoSize",
        ViewSize.MEDIUM,
        ViewSize.entries.toTypedArray()
    )
}
