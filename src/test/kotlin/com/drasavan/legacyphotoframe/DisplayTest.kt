/*
 * Drives MainActivity under Robolectric against the three photos set up by PhotoFrameTestBase and
 * checks the display screen. The tests cover its first start and permission request, the
 * slideshow's order, timing and wrap-around, the tap overlay and arrows, the info dialog, the
 * clock and date overlays, and the keep-screen-on flag. Settings are written to preferences before
 * launch, so the display reads them when it starts. Time passes only as the main looper's clock is
 * advanced.
 */
package com.drasavan.legacyphotoframe

import android.Manifest
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.TextClock
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.drasavan.legacyphotoframe.types.AnimationType
import com.drasavan.legacyphotoframe.types.DecorationPosition
import com.drasavan.legacyphotoframe.types.PhotoSource
import com.drasavan.legacyphotoframe.types.SortingDirection
import com.drasavan.legacyphotoframe.types.ViewSize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlin.math.roundToInt

class DisplayTest : PhotoFrameTestBase() {

    /**
     * Advances the main looper's clock and runs the tasks that fall due on the way. No real time
     * passes.
     */
    private fun idleFor(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    @Test
    fun startShowsTheDisplayFullScreenAndLoadsPhotosOnceAllowed() {
        val activity = launch()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.flFragment) is DisplayFragment)
        assertEquals(View.INVISIBLE, activity.findViewById<Toolbar>(R.id.appBar).visibility)
        // The status bar is hidden, so the display fills the screen.
        assertFalse(activity.window.decorView.rootWindowInsets.isVisible(WindowInsets.Type.statusBars()))
        assertNull(activity.display().shownName)

        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(Manifest.permission.READ_MEDIA_IMAGES in request.requestedPermissions)
        answerPermissions(activity, Manifest.permission.READ_MEDIA_IMAGES)

        waitUntil { activity.display().photoView.drawable != null }
        // c.png has the oldest date, so it comes first.
        assertEquals("c.png", activity.display().shownName)
    }

    @Test
    fun slideshowShowsTheOldestFirstAndMovesOnAfterTheSlideDuration() {
        val display = launchShowingPhotos().display()
        assertEquals("c.png", display.shownName)

        idleFor(Duration.ofMinutes(5))
        assertEquals("a.png", display.shownName)
        // Two more slides reach b.png and then wrap back to the first photo.
        idleFor(Duration.ofMinutes(5))
        idleFor(Duration.ofMinutes(5))
        assertEquals("c.png", display.shownName)

        // The wait already running keeps its five minutes and ends on a.png. Only the next wait is
        // 1.5 minutes long, which is why b.png appears after 91 s but not after 61 s.
        preferences.slideDuration.write(1.5f)
        idleFor(Duration.ofMinutes(5))
        idleFor(Duration.ofSeconds(61))
        assertEquals("a.png", display.shownName)
        idleFor(Duration.ofSeconds(30))
        assertEquals("b.png", display.shownName)
    }

    @Test
    fun slideshowFollowsTheDirectionAlbumsAndFade() {
        preferences.sortingDirection.write(SortingDirection.DESCENDING)
        preferences.photoSource.write(PhotoSource.ALBUM)
        preferences.photoAlbums.write(setOf("Holidays"))
        preferences.animationType.write(AnimationType.FADE)
        val display = launchShowingPhotos().display()

        // Descending date order within Holidays only. c.png of Garden is left out.
        assertEquals(listOf("b.png", "a.png"), display.loadedImageData.map { it.name })
        val before = display.photoView.drawable
        display.requireView().findViewById<View>(R.id.btnRight).performClick()
        assertEquals("a.png", display.shownName)
        // The fade is over when a new drawable is shown at full alpha.
        waitUntil { display.photoView.drawable !== before && display.photoView.alpha == 1f }
    }

    @Test
    fun tapShowsTheOverlayAndTheArrowsMoveRoundTheList() {
        val display = launchShowingPhotos().display()
        val view = display.requireView()
        val overlay = view.findViewById<View>(R.id.clUserButtons)

        display.photoView.performClick()
        assertEquals(View.VISIBLE, overlay.visibility)
        idleFor(Duration.ofSeconds(5))
        assertEquals(View.INVISIBLE, overlay.visibility)

        display.photoView.performClick()
        // A press at 4 s restarts the five second timer, so the overlay is still up 4 s after the
        // press, 8 s after the tap. Left from the first photo wraps to the last, b.png, and right
        // from there wraps to c.png.
        idleFor(Duration.ofSeconds(4))
        view.findViewById<View>(R.id.btnLeft).performClick()
        assertEquals("b.png", display.shownName)
        idleFor(Duration.ofSeconds(4))
        assertEquals(View.VISIBLE, overlay.visibility)
        view.findViewById<View>(R.id.btnRight).performClick()
        assertEquals("c.png", display.shownName)
    }

    @Test
    fun infoButtonDescribesTheCurrentPhoto() {
        val display = launchShowingPhotos().display()
        display.requireView().findViewById<View>(R.id.btnInfo).performClick()

        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        val file = folder.root.resolve("Garden/c.png")
        // The date comes from the file's modified time set in installPhotos, and the dimensions
        // come from the 40 by 30 image. The size is given in bytes.
        assertEquals("Name: c.png\n\nFolder: Garden\n\nTaken: 2020-06-01 12:00:00\n\n" +
            "Dimensions: 40 x 30\n\nFile size: ${file.length()} B\n\nPath: ${file.absolutePath}", message)
    }

    @Test
    fun clockShowsInTheChosenCornerAtTheChosenSize() {
        preferences.clockVisible.write(true)
        preferences.clockPosition.write(DecorationPosition.TOP_LEFT)
        preferences.clockSize.write(ViewSize.LARGE)
        val view = launchShowingPhotos().display().requireView()

        val clock = view.findViewById<TextClock>(R.id.tcClockTopLeft)
        assertEquals(View.VISIBLE, clock.visibility)
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.tcClockBottomRight).visibility)
        // A LARGE clock is 90 sp, converted with the test device's display metrics.
        val expected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 90f, app.resources.displayMetrics)
        assertEquals(expected, clock.textSize, 0.01f)
    }

    @Test
    fun dateOverlayShowsWhenThePhotoWasTakenInTheChosenCorner() {
        preferences.infoVisible.write(true)
        preferences.infoPosition.write(DecorationPosition.BOTTOM_LEFT)
        preferences.infoSize.write(ViewSize.SMALL)
        val view = launchShowingPhotos().display().requireView()

        val info = view.findViewById<TextView>(R.id.tvInfoBottomLeft)
        assertEquals(View.VISIBLE, info.visibility)
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.tvInfoBottomRight).visibility)
        assertEquals("Taken on June 1, 2020", info.text.toString())
        // A SMALL date overlay takes 30% of the screen width.
        assertEquals((app.resources.displayMetrics.widthPixels * .3).roundToInt(), info.width)
    }

    @Test
    fun screenStaysOnOnlyWhenChosen() {
        // With wakeLock left as first stored, the window keeps the screen on.
        val keepOn = launchShowingPhotos().window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        assertTrue(keepOn != 0)

        preferences.wakeLock.write(false)
        // The changed setting applies to a newly launched activity.
        val other = launch().window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        assertEquals(0, other)
    }
}
