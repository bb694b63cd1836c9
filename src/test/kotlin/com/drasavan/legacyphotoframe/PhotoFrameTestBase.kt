/*
 * Sets up each test with three small PNG files in a temporary folder, each with a fixed modified
 * time, and installs MediaStoreStandIn over that folder. Subclasses then launch MainActivity,
 * grant or answer the photo permission, open the settings screen and read the display's state. The
 * folder rule gives every test fresh files. waitUntil is needed wherever a photo must appear,
 * since loading runs off the main thread.
 */
package com.drasavan.legacyphotoframe

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.drasavan.legacyphotoframe.databinding.FragmentSettingsBinding
import com.drasavan.legacyphotoframe.settings.UserPreferences
import com.drasavan.legacyphotoframe.stubs.MediaStoreStandIn
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.Calendar
import javax.imageio.ImageIO

/**
 * Three photos on the device, in two albums, whose name order differs from their date order:
 * by date c.png (Garden), a.png, b.png (Holidays).
 */
@RunWith(RobolectricTestRunner::class)
abstract class PhotoFrameTestBase {
    @get:Rule
    val folder = TemporaryFolder()

    protected val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Builds a new UserPreferences on each access, over the application's stored preferences.
     */
    protected val preferences get() = UserPreferences(app)

    @Before
    fun installPhotos() {
        writePhoto("Garden", "c.png", localTime(2020, 6, 1, 12, 0))
        writePhoto("Holidays", "a.png", localTime(2021, 3, 5, 10, 30))
        writePhoto("Holidays", "b.png", localTime(2022, 9, 30, 8, 15))
        MediaStoreStandIn.install(app, folder.root)
    }

    protected fun writePhoto(album: String, name: String, modified: Long): File {
        // The path always has an album folder, so parentFile is not null, and mkdirs creates that
        // folder.
        val file = File(folder.root, "$album/$name").apply { parentFile!!.mkdirs() }
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file)
        // The modified time is the date the display sorts by and shows, e.g. Taken: 2020-06-01
        // 12:00:00 for c.png.
        file.setLastModified(modified)
        return file
    }

    protected fun localTime(year: Int, month: Int, day: Int, hour: Int, minute: Int): Long {
        // clear zeroes the seconds and milliseconds. month - 1 is needed because Calendar counts
        // months from 0, so June passes 5.
        return Calendar.getInstance().apply { clear(); set(year, month - 1, day, hour, minute) }.timeInMillis
    }

    protected fun grantPhotos() {
        // Granted up front, so MainActivity finds access already held at launch.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    }

    /** Answers the open permission request as a user who allows the given permissions. */
    protected fun answerPermissions(activity: MainActivity, vararg allowed: String) {
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*allowed)
        val results = request.requestedPermissions.map {
            if (it in allowed) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        // The permission request returns as an activity result carrying the asked names and a
        // grant code for each, in the same order. Idling the looper lets the app's callback run.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results.toIntArray()))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * setup takes the activity through create, start and resume.
     */
    protected fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Launches with the photos granted and waits until Glide shows the first one. */
    protected fun launchShowingPhotos(): MainActivity {
        grantPhotos()
        return launch().also { activity -> waitUntil { activity.display().photoView.drawable != null } }
    }

    protected fun openSettings(activity: MainActivity): FragmentSettingsBinding {
        activity.display().requireView().findViewById<View>(R.id.btnCenter).performClick()
        // Lets the fragment transaction started by the button commit before the fragment is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        val settings = activity.supportFragmentManager.findFragmentById(R.id.flFragment) as SettingsFragment
        return FragmentSettingsBinding.bind(settings.requireView())
    }

    protected fun MainActivity.display(): DisplayFragment =
        supportFragmentManager.findFragmentById(R.id.flFragment) as DisplayFragment

    protected val DisplayFragment.photoView get() = requireView().findViewById<android.widget.ImageView>(R.id.ivPhoto)

    protected val DisplayFragment.shownName get() = ViewModelProvider(this)[DisplayViewModel::class.java].currentImage?.name

    /**
     * Runs the main looper, a frame at a time, until the condition holds: photos load and decode
     * on other threads.
     */
    protected fun waitUntil(condition: () -> Boolean) {
        // Gives up after 20 s of real time. Each pass runs 20 ms of looper time, then sleeps 20 ms
        // so loading threads can progress. At the deadline, check throws IllegalStateException.
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "Timed out waiting" }
            Thread.sleep(20)
        }
    }
}
