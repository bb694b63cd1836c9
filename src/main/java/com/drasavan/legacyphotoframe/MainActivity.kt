package com.drasavan.legacyphotoframe

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import com.drasavan.legacyphotoframe.alarms.EndAlarmScheduler
import com.drasavan.legacyphotoframe.alarms.StartAlarmScheduler
import com.drasavan.legacyphotoframe.interfaces.AppBarController
import com.drasavan.legacyphotoframe.interfaces.FragmentController
import com.drasavan.legacyphotoframe.settings.UserPreferences

class MainActivity : AppCompatActivity(), FragmentController, AppBarController {
    private var inSettings: Boolean = false

    private lateinit var permissionsLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var userPreferences: UserPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        userPreferences = UserPreferences(this)

        // Setup the app bar (title, navigation arrows).
        val myToolbar: Toolbar = findViewById(R.id.appBar)
        setSupportActionBar(myToolbar)

        // This keeps the toolbar drawn above its siblings in the parent layout.
        myToolbar.bringToFront()

        // Handle window insets for the app bar to avoid system UI overlap.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Only the top padding changes, to the status bar height. The insets are returned
        // unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.appBar)) { view, insets ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            view.setPadding(view.paddingLeft, statusBarHeight, view.paddingRight, view.paddingBottom)
            insets
        }

        // inSettings is still false during onCreate, so the fragment container always gets a top
        // padding of 0 here.
        val actionBarHeight = if (inSettings && supportActionBar != null) supportActionBar!!.height else 0
        findViewById<FrameLayout>(R.id.flFragment).setPadding(0,  actionBarHeight, 0, 0)

        // Compute fallback for status bar height on pre-API 24 devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) { // Before API 24
            var result = 0
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            }
            // This adds to the existing top padding rather than replacing it. If the system
            // dimension is missing, 0 is added.
            myToolbar.setPadding(myToolbar.paddingLeft, myToolbar.paddingTop + result,
                                 myToolbar.paddingRight, myToolbar.paddingBottom)
        }

        // Only set DisplayFragment if starting fresh.
        if (savedInstanceState == null) {
            setDisplayFragment()
        }

        // Display the title of the app instead of the title of the fragment.
        supportActionBar?.setTitle(R.string.app_name)
        supportFragmentManager.addOnBackStackChangedListener {
            // Settings is the only screen put on the back stack, so Up or back leaves it here.
            inSettings = supportFragmentManager.backStackEntryCount > 0
            updateBackButton()
        }

        // Show the activity over the lock screen and turn the screen on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        }
        else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }

        // Hide the UI once the decor view has been laid out.
        window.decorView.post {
            // Posting defers the call until the decor view has been attached and laid out.
            hideUI()
        }
        // This must be registered in onCreate, before the activity is started. Whatever the user
        // answers, DisplayFragment is replaced again unless settings are open.
        permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            if (!inSettings) {
                Log.d("LPF", "Permissions launcher callback fires here...")
                setDisplayFragment()
            }
        }
        // This must follow the registration above, because managePermissions launches
        // permissionsLauncher.
        managePermissions()

        // Start only the next alarm based on current time.
        if (userPreferences.isDayNightEnabled.read()) {
            val scheduler = StartAlarmScheduler(this)
            val startMinuteOfDay = userPreferences.dayNightStart.read()
            scheduler.scheduleNext(startMinuteOfDay)

            val endScheduler = EndAlarmScheduler(this)
            val endMinuteOfDay = userPreferences.dayNightEnd.read()
            endScheduler.scheduleNext(endMinuteOfDay)
        }

        // Display the back button in the app bar if needed.
        updateBackButton()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // System bars can come back when focus returns, for example after a dialog. They are
        // hidden again only outside settings.
        if (hasFocus && !inSettings) {
            hideUI()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!inSettings) {
            hideUI()
        }
    }

    private fun updateBackButton() {
        // The Up arrow is shown only while some transaction is on the back stack.
        val show = supportFragmentManager.backStackEntryCount > 0
        supportActionBar?.setDisplayHomeAsUpEnabled(show)

        // Tint the back arrow to fit the theme.
        val upArrow: Drawable? = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back)
        val typedValue = TypedValue()
        // colorOnPrimary is resolved from the current theme, so the arrow matches the toolbar's
        // text color.
        theme.resolveAttribute(com.google.android.material.R.attr.colorOnPrimary, typedValue, true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            upArrow?.setTint(typedValue.data)
        }
        else {
            @Suppress("Deprecation")
            upArrow?.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_IN)
        }
        supportActionBar?.setHomeAsUpIndicator(upArrow)
    }

    private fun managePermissions() {
        Log.d("LPF", "Checking permissions now...")
        val permissionsToRequest = mutableListOf<String>()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // From Android API 34+, request both partial and full photo permissions.
            val partialPhotosPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
            val fullPhotosPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
            // On API 34+ either permission is enough, so nothing is asked while the user has
            // granted only selected photos.
            if (partialPhotosPermission != PackageManager.PERMISSION_GRANTED &&
                fullPhotosPermission != PackageManager.PERMISSION_GRANTED) {

                permissionsToRequest.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                permissionsToRequest.add(Manifest.permission.READ_MEDIA_IMAGES)
            }
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android API 33, request full photos permission.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
                != PackageManager.PERMISSION_GRANTED) {

                permissionsToRequest.add(Manifest.permission.READ_MEDIA_IMAGES)
            }
        }
        else {
            // Before Android API 33, request the older storage permission.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

                permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }

        // Request permissions if needed.
        if (permissionsToRequest.isNotEmpty()) {
            Log.d("LPF", "Permissions being requested: $permissionsToRequest")
            permissionsLauncher.launch(permissionsToRequest.toTypedArray())
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // popBackStack is asynchronous. The back stack listener updates the Up arrow once the pop
        // has run.
        supportFragmentManager.popBackStack()
        return true
    }

    // Sets DisplayFragment.
    override fun setDisplayFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        // This is not added to the back stack, so the display screen is the root. Only the
        // settings transaction below can be popped.
        transaction.replace(R.id.flFragment, DisplayFragment())
        transaction.commit()
        inSettings = false

        // Set the title on the platform action bar, if there is one.
        actionBar?.setTitle(R.string.app_name)

        // Begin screen saver mode.
        hideUI()
    }

    // Sets SettingsFragment.
    override fun setSettingsFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.flFragment, SettingsFragment())
        // The back stack entry is what makes updateBackButton show the Up arrow, and lets back or
        // Up return to the display.
        transaction.addToBackStack(null)
        transaction.commit()
        inSettings = true

        updateBackButton()
        showUI()
    }

    // Hides the navigation bar and places the app in fullscreen (immersive) mode.
    override fun hideUI() {
        // INVISIBLE keeps the toolbar's space and measured height, so getAppBarHeight still
        // reports a height while the toolbar is hidden.
        findViewById<Toolbar>(R.id.appBar).visibility = View.INVISIBLE

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // This is deprecated in API 30+ (Android 11+).
            @Suppress("Deprecation")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
        else {
            // On API 30+ use WindowInsetsController to hide system bars and navigation bar.
            val controller = window.insetsController
            controller?.hide(WindowInsets.Type.navigationBars())
            controller?.hide(WindowInsets.Type.statusBars())
            // Default to transient behavior, where swiping will show the bar and then hide it after a timeout period.
            controller?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    // Shows the navigation bar and app bar and removes fullscreen mode.
    override fun showUI() {
        findViewById<Toolbar>(R.id.appBar).visibility = View.VISIBLE

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // This is deprecated in API 30+ (Android 11+).
            @Suppress("Deprecation")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        }
        else {
            val controller = window.insetsController
            controller?.show(WindowInsets.Type.navigationBars())
            controller?.show(WindowInsets.Type.statusBars())
        }
    }

    override val appBarHeight: Int get() {
        // This is 0 until the toolbar has been laid out.
        return findViewById<Toolbar>(R.id.appBar).height
    }
}
