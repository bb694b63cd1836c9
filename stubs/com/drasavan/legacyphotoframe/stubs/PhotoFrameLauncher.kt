/*
 * Starts the app with Robolectric as its host, as Android starts the manifest's launcher activity,
 * on a folder of image files as the device's photos (MediaStoreStandIn), with the photo-read
 * permission granted as by a user who allowed it. Once the first photo shows, it writes a PNG of
 * the screen. Run (see README):
 *   mvn test -Dtest=PhotoFrameLauncher -Dphotos=<folder> [-Dscreenshot=<file.png>]
 */
package com.drasavan.legacyphotoframe.stubs

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.ImageView
import com.drasavan.legacyphotoframe.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
class PhotoFrameLauncher {
    @Test
    fun start() {
        val photos = File(System.getProperty("photos") ?: error("Name the photo folder: -Dphotos=<folder>"))
        val screenshot = File(System.getProperty("screenshot") ?: "target/screen.png")
        val app = RuntimeEnvironment.getApplication()
        MediaStoreStandIn.install(app, photos)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)

        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()

        // Glide decodes on its own threads and hands the photo to the main looper.
        val photo = activity.findViewById<ImageView>(R.id.ivPhoto)
        val deadline = System.currentTimeMillis() + 60_000
        while (photo.drawable == null) {
            check(System.currentTimeMillis() < deadline) { "No photo shown from $photos" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        screenshot.absoluteFile.parentFile.mkdirs()
        screenshot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${screenshot.absolutePath}")
    }
}
