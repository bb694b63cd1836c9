/*
 * Drives the settings screen through its view binding: the shown defaults, each control writing
 * its preference, and the return to the photo display with app bar and status bar hidden and the
 * chosen clock and info shown. Other tests pick and remove an album, walk the read-permission row
 * through its three states and save an end time from the picker.
 */
package com.drasavan.legacyphotoframe

import android.Manifest
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.WindowInsets
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.drasavan.legacyphotoframe.databinding.FragmentSettingsBinding
import com.drasavan.legacyphotoframe.types.DecorationPosition
import com.drasavan.legacyphotoframe.types.PhotoSource
import com.drasavan.legacyphotoframe.types.SortingType
import com.drasavan.legacyphotoframe.types.ViewSize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SettingsTest : PhotoFrameTestBase() {

    /**
     * RecyclerView creates rows only when measured and laid out; measure(0, 0) passes unspecified
     * specs and the 320 by 2000 layout gives the rows room, so childCount then counts the rows
     * shown.
     */
    private fun albumRows(binding: FragmentSettingsBinding): List<View> {
        binding.rvFolders.measure(0, 0)
        binding.rvFolders.layout(0, 0, 320, 2000)
        return (0 until binding.rvFolders.childCount).map { binding.rvFolders.getChildAt(it) }
    }

    @Test
    fun settingsShowAndSaveEachValueAndTheDisplayFollows() {
        preferences.clockPosition.write(DecorationPosition.TOP_RIGHT)
        val activity = launchShowingPhotos()
        val settings = openSettings(activity)

        val appBar = activity.findViewById<Toolbar>(R.id.appBar)
        assertEquals(View.VISIBLE, appBar.visibility)
        assertTrue(activity.window.decorView.rootWindowInsets.isVisible(WindowInsets.Type.statusBars()))
        // Infix and binds tighter than !=, so this checks that the home-as-up bit is set.
        assertTrue(activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        // The scroll view is padded by the app bar's height so its first row is not under the bar.
        assertEquals(appBar.height, settings.svSettings.paddingTop)
        // The expected defaults: sort by date ascending, medium clock, keep running on, 9:00 AM to
        // 9:00 PM.
        assertTrue(settings.rbSortByDate.isChecked)
        assertTrue(settings.rbAscending.isChecked)
        assertEquals("Top right", settings.acClockPosition.text.toString())
        assertEquals(listOf(R.id.btnClockSizeMedium), settings.btnGroupClockSize.checkedButtonIds)
        assertTrue(settings.swKeepAppRunning.isChecked)
        assertEquals("9:00 AM", settings.tvStartTime.text.toString())
        assertEquals("9:00 PM", settings.tvEndTime.text.toString())
        assertEquals("1.0", settings.tvVersion.text.toString())

        // The slider is set through its value, not a click, and the test expects its listener to
        // save 2f.
        settings.slSlideDuration.value = 2f
        settings.rbSortByName.performClick()
        settings.swShowClock.performClick()
        settings.btnClockSizeSmall.performClick()
        settings.swShowInfo.performClick()
        settings.btnInfoSizeLarge.performClick()
        settings.swKeepAppRunning.performClick()
        assertEquals(2f, preferences.slideDuration.read())
        assertEquals(SortingType.SORT_BY_NAME, preferences.sortingType.read())
        assertEquals(ViewSize.SMALL, preferences.clockSize.read())
        assertEquals(ViewSize.LARGE, preferences.infoSize.read())
        assertFalse(preferences.wakeLock.read())

        activity.onSupportNavigateUp()
        // Polls until the display fragment has a view and reports a.png as the shown photo.
        waitUntil { activity.display().view != null && activity.display().shownName == "a.png" }
        val display = activity.display().requireView()
        assertEquals(View.INVISIBLE, appBar.visibility)
        // Forces the status bar visible, after which regaining window focus must hide it again.
        activity.window.insetsController!!.show(WindowInsets.Type.statusBars())
        shadowOf(Looper.getMainLooper()).idle()
        activity.onWindowFocusChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.window.decorView.rootWindowInsets.isVisible(WindowInsets.Type.statusBars()))
        // The clock sits at the top-right position written before launch, and the info at bottom
        // right.
        assertEquals(View.VISIBLE, display.findViewById<View>(R.id.tcClockTopRight).visibility)
        assertEquals(View.VISIBLE, display.findViewById<View>(R.id.tvInfoBottomRight).visibility)
        // textSize is in pixels, and the small clock must be 20 within 0.01.
        assertEquals(20f, display.findViewById<TextView>(R.id.tcClockTopRight).textSize, 0.01f)
    }

    @Test
    fun albumsArePickedFromMediaStoreAndRemovedFromTheList() {
        val activity = launchShowingPhotos()
        val settings = openSettings(activity)
        settings.rbAlbumPhotos.performClick()
        assertEquals(PhotoSource.ALBUM, preferences.photoSource.read())

        // The album list fills in after a wait, and the pick below needs both entries present.
        waitUntil { settings.acPhotoAlbum.adapter.count == 2 }
        settings.acPhotoAlbum.showDropDown()
        shadowOf(Looper.getMainLooper()).idle()
        // Selects the second entry, index 1, which the test expects to be "Holidays";
        // performCompletion then applies it as if tapped.
        settings.acPhotoAlbum.listSelection = 1
        settings.acPhotoAlbum.performCompletion()
        assertEquals(setOf("Holidays"), preferences.photoAlbums.read())
        val rows = albumRows(settings)
        assertEquals("Holidays", rows.single().findViewById<TextView>(R.id.tvText).text.toString())

        rows.single().findViewById<Button>(R.id.btnDelete).performClick()
        assertEquals(emptySet<String>(), preferences.photoAlbums.read())
        assertEquals(0, albumRows(settings).size)
    }

    @Test
    fun readPermissionRowShowsTheStateAndAsksWhileNotFullyGranted() {
        val activity = launch()
        answerPermissions(activity)
        val settings = openSettings(activity)
        assertFalse(settings.cbPermissionGrantRead.isChecked)
        assertEquals("Grant", settings.btnPermissionGrantRead.text.toString())

        settings.btnPermissionGrantRead.performClick()
        // Both the partial-access and the full image permission are asked for, in this order.
        assertEquals(listOf(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // Granting only partial access checks the box but keeps the button enabled as "Select
        // more".
        answerPermissions(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        assertTrue(settings.cbPermissionGrantRead.isChecked)
        assertEquals("Select more", settings.btnPermissionGrantRead.text.toString())
        assertTrue(settings.btnPermissionGrantRead.isEnabled)

        settings.btnPermissionGrantRead.performClick()
        // With READ_MEDIA_IMAGES too, access is full: the button reads "Granted" and is disabled.
        answerPermissions(activity, Manifest.permission.READ_MEDIA_IMAGES)
        assertEquals("Granted", settings.btnPermissionGrantRead.text.toString())
        assertFalse(settings.btnPermissionGrantRead.isEnabled)
    }

    @Test
    fun timePickerSavesTheMinuteOfDay() {
        val settings = openSettings(launchShowingPhotos())
        settings.tvEndTime.performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // 22:45 is saved as 22 * 60 + 45 = 1365 and shown in 12-hour form as "10:45 PM".
        picker.updateTime(22, 45)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertEquals(22 * 60 + 45, preferences.dayNightEnd.read())
        assertEquals("10:45 PM", settings.tvEndTime.text.toString())
    }
}
