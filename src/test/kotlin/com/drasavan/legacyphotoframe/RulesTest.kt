/*
 * Checks rules that need no screen: MediaDate conversion and formatting in local time, and file
 * size printing of SharedImage. It also covers the clock strings of TimeThing and minutesToString,
 * when DisplayViewModel reports changed settings, and the default for an unknown stored enum name.
 * Robolectric supplies the application context for string resources and preferences.
 */
package com.drasavan.legacyphotoframe

import android.content.Context
import android.net.Uri
import com.drasavan.legacyphotoframe.data.MediaDate
import com.drasavan.legacyphotoframe.data.SharedImage
import com.drasavan.legacyphotoframe.data.TimeThing
import com.drasavan.legacyphotoframe.settings.UserPreferences
import com.drasavan.legacyphotoframe.types.PhotoSource
import com.drasavan.legacyphotoframe.types.SortingDirection
import com.drasavan.legacyphotoframe.types.SortingType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun mediaDateConvertsAndFormatsInLocalTime() {
        val millis = Calendar.getInstance().apply { clear(); set(2023, Calendar.DECEMBER, 31, 23, 5, 9) }.timeInMillis
        // The extra 400 ms is dropped, since MediaDate holds whole seconds, so toUnix gives back
        // the second-aligned millis.
        val date = MediaDate.fromUnix(millis + 400)

        // Calendar.DECEMBER is 11, and the month is stored plus one as 12.
        assertEquals(MediaDate(2023, 12, 31, 23, 5, 9), date)
        assertEquals(millis, date.toUnix())
        assertEquals("2023-12-31 23:05:09", date.toFormat("yyyy-MM-dd HH:mm:ss"))
        assertEquals("December 31, 2023", date.toNaturalLanguage(context))
        assertEquals("January 2, 2024", MediaDate(2024, 1, 2, 0, 0, 0).toNaturalLanguage(context))
    }

    @Test
    fun fileSizesPrintInWholeUnitsOrNotAtAll() {
        fun sized(size: String?) = SharedImage(1, "x.png", 1, 1, Uri.EMPTY, null, null, null, size, null).printSize()

        assertEquals("999 B", sized("999"))
        // Units step by 1000 and the fraction is dropped. 2500 prints 2 KB, 1,500,000 prints 1 MB
        // and 2,100,000,000 prints 2 GB.
        assertEquals("2 KB", sized("2500"))
        assertEquals("1 MB", sized("1500000"))
        assertEquals("2 GB", sized("2100000000"))
        // 3,000,000,000, more than an Int can hold, gives null, as do text and null.
        assertNull(sized("3000000000"))
        assertNull(sized("big"))
        assertNull(sized(null))
    }

    @Test
    fun scheduleTimesShowInTheDeviceClockStyle() {
        assertEquals("12:05 AM", TimeThing.fromMinuteOfDay(5).toClockString(false))
        assertEquals("00:05", TimeThing.fromMinuteOfDay(5).toClockString(true))
        assertEquals("1:30 PM", TimeThing.fromMinuteOfDay(13 * 60 + 30).toClockString(false))
        assertEquals("12:05 AM", minutesToString(5, false))
        assertEquals("12:30 PM", minutesToString(12 * 60 + 30, false))
        // 1500 minutes is 25:00, which wraps to 1:00.
        assertEquals(TimeThing(1, 0, 0), TimeThing.fromMinuteOfDay(1500))
        assertEquals(22 * 60 + 45, TimeThing(22, 45, 0).toMinuteOfDay())
    }

    @Test
    fun photosReloadOnlyWhenSortingOrTheChosenPhotosChange() {
        val model = DisplayViewModel()
        // Before any save, every set of settings counts as changed.
        assertTrue(model.areSettingsChanged(SortingType.SORT_BY_DATE, SortingDirection.ASCENDING, PhotoSource.ALL, mutableSetOf()))

        model.saveSettings(SortingType.SORT_BY_DATE, SortingDirection.ASCENDING, PhotoSource.ALL, mutableSetOf())
        // While the source is ALL, the album set is ignored. Once ALBUM is saved, a different
        // album counts as a change.
        assertFalse(model.areSettingsChanged(SortingType.SORT_BY_DATE, SortingDirection.ASCENDING, PhotoSource.ALL, mutableSetOf("Garden")))
        assertTrue(model.areSettingsChanged(SortingType.SORT_BY_DATE, SortingDirection.DESCENDING, PhotoSource.ALL, mutableSetOf()))

        model.saveSettings(SortingType.SORT_BY_DATE, SortingDirection.ASCENDING, PhotoSource.ALBUM, mutableSetOf("Garden"))
        assertFalse(model.areSettingsChanged(SortingType.SORT_BY_DATE, SortingDirection.ASCENDING, PhotoSource.ALBUM, mutableSetOf("Garden")))
        assertTrue(model.areSettingsChanged(SortingType.SORT_BY_DATE, SortingDirection.ASCENDING, PhotoSource.ALBUM, mutableSetOf("Holidays")))
    }

    @Test
    fun unknownStoredChoicesReadAsTheDefault() {
        // Writes the unknown name SHUFFLE under the sorting key. commit writes at once, so the
        // read below sees it.
        context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE).edit().putString("sort", "SHUFFLE").commit()
        assertEquals(SortingType.SORT_BY_DATE, UserPreferences(context).sortingType.read())
    }
}
