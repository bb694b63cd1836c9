/*
 * Runs a full-screen photo slideshow from the device's MediaStore, with a clock, a date caption
 * and a tap-to-show control overlay, all driven by saved user preferences. onViewCreated reads the
 * settings, wires the buttons and observes two view-model values: a change of image index shows
 * the image and restarts the slide timer, and a change of overlay visibility shows or hides the
 * controls. When read permission is held and the view model has no images or its saved settings
 * differ, beginPhotoLoadingProcedure queries MediaStore on the IO dispatcher, sorts the rows,
 * hands them to the view model and resets the index. The slide timer's runnable calls nextPhoto,
 * so each index change schedules the next one and the slideshow keeps itself going.
 */
package com.drasavan.legacyphotoframe

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.drasavan.legacyphotoframe.data.MediaDate
import com.drasavan.legacyphotoframe.data.SharedImage
import com.drasavan.legacyphotoframe.interfaces.AppBarController
import com.drasavan.legacyphotoframe.interfaces.FragmentController
import com.drasavan.legacyphotoframe.settings.UserPreferences
import com.drasavan.legacyphotoframe.types.AnimationType
import com.drasavan.legacyphotoframe.types.DecorationPosition
import com.drasavan.legacyphotoframe.types.PhotoSource
import com.drasavan.legacyphotoframe.types.SortingDirection
import com.drasavan.legacyphotoframe.types.SortingType
import com.drasavan.legacyphotoframe.types.ViewSize
import com.drasavan.legacyphotoframe.utilities.PermissionsManager

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "LPF"

/**
 * Two main-looper handlers run the timers: uiHandler for auto-hiding the overlay and photoHandler
 * for advancing slides. Every reschedule removes the pending runnable first, so at most one of
 * each is queued.
 */
class DisplayFragment : Fragment()
{
    private lateinit var userPreferences: UserPreferences
    private lateinit var permissionsManager: PermissionsManager
    /**
     * Both sorting fields are set in onViewCreated before first use and refreshed by the
     * preferences listener; photo loading reads the sorting preferences again itself rather than
     * using these fields.
     */
    private lateinit var sortingType: SortingType
    private lateinit var sortingDirection: SortingDirection
    /**
     * Measured in minutes, because scheduleNextPhoto multiplies it by 60,000 to get the delay in
     * milliseconds.
     */
    private var imageDuration: Float = DEFAULT_SLIDE_DURATION
    private val uiVisibleDurationMillis = 5000L // 5 seconds
    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Goes through the view model instead of calling hideUI directly, so the overlay state stays
     * in the view model and the isOverlayVisible observer does the actual hiding.
     */
    private val hideUiRunnable = Runnable { viewModel.setOverlayHidden() }
    private val photoHandler = Handler(Looper.getMainLooper())
    /**
     * Completes the slideshow loop: nextPhoto changes the index, the index observer calls
     * scheduleNextPhoto, and that posts this runnable again.
     */
    private val nextPhotoRunnable = Runnable {
        Log.d(TAG, "Next photo alarm triggered!")
        nextPhoto()
    }

    /**
     * Scoped to this fragment, so loaded images and the current index outlive view recreation;
     * that is what lets onViewCreated skip reloading when imageDataIsEmpty is false.
     */
    private val viewModel: DisplayViewModel by viewModels()
    /**
     * Held here because SharedPreferences keeps its listeners weakly; unregistered in onDestroyView.
     */
    private var preferencesListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    /**
     * Written inside the IO block of beginPhotoLoadingProcedure and read afterwards on the main
     * thread; if loading returns null, whatever list it already held is passed to the view model
     * again.
     */
    var loadedImageData: MutableList<SharedImage> = mutableListOf<SharedImage>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_display, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()

        // The helpers and cached settings must exist before the size and visibility setters below
        // run, and before the listener can fire.
        userPreferences = UserPreferences(context)
        permissionsManager = PermissionsManager(context)

        imageDuration = userPreferences.slideDuration.read()
        sortingType = userPreferences.sortingType.read()
        sortingDirection = userPreferences.sortingDirection.read()

        // Set sizes and visibility according to saved settings
        val clockSize = userPreferences.clockSize.read()
        setClockSize(view, clockSize)
        val infoSize = userPreferences.infoSize.read()
        setInfoSize(view, infoSize)

        val clockVisible: Boolean = userPreferences.clockVisible.read()
        setClockVisibility(view, clockVisible)
        val infoVisible: Boolean = userPreferences.infoVisible.read()
        setInfoVisibility(infoVisible)

        // Make changes to settings apply instantly
        val prefs = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
        preferencesListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
            imageDuration = userPreferences.slideDuration.read()
            sortingType = userPreferences.sortingType.read()
            sortingDirection = userPreferences.sortingDirection.read()
            setClockSize(view, userPreferences.clockSize.read())
            setInfoSize(view, userPreferences.infoSize.read())
            setClockVisibility(view, userPreferences.clockVisible.read())
            setInfoVisibility(userPreferences.infoVisible.read())
        }
        prefs.registerOnSharedPreferenceChangeListener(preferencesListener)

        // Manually set title
        requireActivity().actionBar?.setTitle(R.string.app_name)

        // Each index change shows the new image with the animation type read at that moment and
        // restarts the slide countdown, so manual next and previous also reset the timer.
        viewModel.currentImageIndex.observe(viewLifecycleOwner) { index: Int? ->
            if (index != null)
            {
                val newImage: SharedImage? = viewModel.currentImage
                setImage(context, newImage, userPreferences.animationType.read())
                scheduleNextPhoto()
            }
        }

        viewModel.isOverlayVisible.observe(viewLifecycleOwner) { visible: Boolean? ->
            if (visible != null)
            {
                if (visible) showUI()
                else hideUI()
            }
        }

        // Setup user input retrieval
        val nextPhotoButton: Button = view.findViewById(R.id.btnRight)
        // Changing photo also restarts the 5-second overlay countdown, so the controls stay up
        // while the user keeps tapping.
        nextPhotoButton.setOnClickListener {
            nextPhoto()
            extendUIVisible()
        }

        val previousPhotoButton: Button = view.findViewById(R.id.btnLeft)
        previousPhotoButton.setOnClickListener {
            previousPhoto()
            extendUIVisible()
        }

        // The safe cast means nothing happens if the host activity does not implement
        // FragmentController.
        val launchSettingsMenuButton: Button = view.findViewById(R.id.btnCenter)
        launchSettingsMenuButton.setOnClickListener {
            (activity as? FragmentController)?.setSettingsFragment()
            Log.d(TAG, "Settings menu loading...")
        }

        // Tapping the screen will toggle whether or not the overlay is visible
        val currentPhotoView: ImageView = view.findViewById(R.id.ivPhoto)
        currentPhotoView.setOnClickListener {
            viewModel.toggleOverlayVisible()
        }

        val infoButton: Button = view.findViewById(R.id.btnInfo)
        // Does nothing when there is no current image. Folder, date, file size and path are
        // appended only when present, while name and dimensions are always shown.
        infoButton.setOnClickListener {
            viewModel.currentImage?.let { img ->
                val size = img.printSize() // or null
                val sb = StringBuilder().apply {
                    append("Name: ${img.name}")
                    img.folder
                        ?.let { folder -> append("\n\nFolder: $folder") }
                    img.dateModified?.toFormat("yyyy-MM-dd HH:mm:ss")
                        ?.let { dateTaken -> append("\n\nTaken: $dateTaken") }
                    append("\n\nDimensions: ${img.width} x ${img.height}")
                    if (size != null)
                    {
                        append("\n\nFile size: $size")
                    }
                    img.path
                        ?.let { path -> append("\n\nPath: $path") }
                }.toString()

                // Uses the context captured at the start of onViewCreated.
                MaterialAlertDialogBuilder(context)
                    .setTitle("Photo Info")
                    .setMessage(sb)
                    .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                    .show()
            }
        }

        // Keep screen from timing out if user requests so
        if (userPreferences.wakeLock.read())
        {
            // The flag is cleared in onDestroy, not onDestroyView, so it stays set while only the
            // view is recreated.
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            Log.d(TAG, "Acquiring wakelock to keep the screen on...")
        }

        // Only start loading the images once we have been granted permission to access them
        Log.d(TAG, "Loading images now if we have permission...")
        val photoSource = userPreferences.photoSource.read()
        val photoAlbums = userPreferences.photoAlbums.read().toMutableSet()
        // Computed before saveSettings, so it compares the current preferences with those saved by
        // the view model at the last load.
        val settingsChanged = viewModel.areSettingsChanged(sortingType, sortingDirection, photoSource, photoAlbums)

        // Only load the images if we have the permissions needed to do so
        if (permissionsManager.hasReadPermissions()) {
            // There are three cases: no data means a first load, changed settings mean a reload,
            // otherwise the kept list is reused. Only the ALBUM source passes an album filter; any
            // other source passes null, which keeps every image. Without read permission nothing
            // is loaded.
            if (viewModel.imageDataIsEmpty()) {
                Log.d(TAG, "Beginning image loading procedure now...")
                viewModel.saveSettings(sortingType, sortingDirection, photoSource, photoAlbums)
                beginPhotoLoadingProcedure(if (photoSource == PhotoSource.ALBUM) photoAlbums else null)
            } else if (settingsChanged) {
                Log.d(TAG, "Reloading images due to settings change...")
                viewModel.saveSettings(sortingType, sortingDirection, photoSource, photoAlbums)
                beginPhotoLoadingProcedure(if (photoSource == PhotoSource.ALBUM) photoAlbums else null)
            } else {
                Log.d(TAG, "Already have image data, skipping loading sequence.")
            }
        }

        // The overlay starts hidden, and the activity is asked to hide its own chrome as well.
        viewModel.setOverlayHidden()
        (requireActivity() as MainActivity).hideUI()
    }

    /**
     * Repeated in onStart and onResume so the activity chrome is hidden again each time the
     * fragment comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).hideUI()
    }

    override fun onStart() {
        super.onStart()
        (requireActivity() as MainActivity).hideUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated; the same held listener instance must be
        // passed for the unregister to take effect.
        requireContext().getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
            .unregisterOnSharedPreferenceChangeListener(preferencesListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Called while photos load, so next, previous and settings cannot act on a half-built list;
     * the photo tap and info button stay enabled.
     */
    private fun disableAllButtons()
    {
        view?.findViewById<Button>(R.id.btnRight)?.isEnabled = false
        view?.findViewById<Button>(R.id.btnLeft)?.isEnabled = false
        view?.findViewById<Button>(R.id.btnCenter)?.isEnabled = false
    }

    private fun enableAllButtons()
    {
        view?.findViewById<Button>(R.id.btnRight)?.isEnabled = true
        view?.findViewById<Button>(R.id.btnLeft)?.isEnabled = true
        view?.findViewById<Button>(R.id.btnCenter)?.isEnabled = true
    }

    /**
     * Shows the control layer and restarts the auto-hide countdown, replacing any hide already
     * pending.
     */
    private fun showUI()
    {
        view?.findViewById<ConstraintLayout>(R.id.clUserButtons)?.visibility = View.VISIBLE
        uiHandler.removeCallbacks(hideUiRunnable)
        uiHandler.postDelayed(hideUiRunnable, uiVisibleDurationMillis)
    }

    /**
     * Cancels any pending auto-hide, then uses INVISIBLE so the buttons keep their layout space.
     * The activity is asked to hide its app bar only while this fragment has a view.
     */
    private fun hideUI()
    {
        uiHandler.removeCallbacks(hideUiRunnable)
        view?.let {
            it.findViewById<ConstraintLayout>(R.id.clUserButtons).visibility = View.INVISIBLE
            (activity as? AppBarController)?.hideUI()
        }
    }

    private fun nextPhoto()
    {
        Log.d(TAG, "Moving to next photo...")
        viewModel.nextPhoto()
    }

    private fun previousPhoto()
    {
        Log.d(TAG, "Moving to previous photo...")
        viewModel.previousPhoto()
    }

    /**
     * Only restarts the countdown; if the overlay is already hidden, the posted runnable just sets
     * it hidden again.
     */
    private fun extendUIVisible()
    {
        uiHandler.removeCallbacks(hideUiRunnable)
        uiHandler.postDelayed(hideUiRunnable, uiVisibleDurationMillis)
    }

    private fun scheduleNextPhoto() {
        photoHandler.removeCallbacks(nextPhotoRunnable)
        // For example, a duration of 0.5 minutes gives 0.5 × 1000 × 60 = 30,000 ms.
        val delay = (imageDuration * 1000 * 60).toLong() // minutes to milliseconds
        photoHandler.postDelayed(nextPhotoRunnable, delay)
        Log.d(TAG, "Scheduling next photo in $delay ms")
    }

    /**
     * All four clocks are hidden because any one of them may be the one currently shown.
     */
    private fun hideClock(view: View)
    {
        view.findViewById<TextClock>(R.id.tcClockTopLeft)?.visibility = View.INVISIBLE
        view.findViewById<TextClock>(R.id.tcClockTopRight)?.visibility = View.INVISIBLE
        view.findViewById<TextClock>(R.id.tcClockBottomLeft)?.visibility = View.INVISIBLE
        view.findViewById<TextClock>(R.id.tcClockBottomRight)?.visibility = View.INVISIBLE
    }

    /**
     * Reads the position fresh from a new UserPreferences and makes only the matching clock
     * visible; it leaves the other three as they are.
     */
    private fun showClock(view: View)
    {
        val clockPositionPreference = UserPreferences(requireContext()).clockPosition.read()

        val textClockIdToShow = when (clockPositionPreference) {
            DecorationPosition.TOP_LEFT     -> R.id.tcClockTopLeft
            DecorationPosition.TOP_RIGHT    -> R.id.tcClockTopRight
            DecorationPosition.BOTTOM_LEFT  -> R.id.tcClockBottomLeft
            DecorationPosition.BOTTOM_RIGHT -> R.id.tcClockBottomRight
        }

        view.findViewById<TextClock>(textClockIdToShow)?.visibility = View.VISIBLE
    }

    private fun setClockSize(view: View, clockSizePreference: ViewSize)
    {
        // The sizes are in sp, so they also scale with the system font-size setting.
        val textSizeSp = when (clockSizePreference) {
            ViewSize.SMALL  -> 20F
            ViewSize.MEDIUM -> 60F
            ViewSize.LARGE  -> 90F
        }

        val idsOfClocksToSetSizeFor = listOf(
            R.id.tcClockTopLeft,
            R.id.tcClockTopRight,
            R.id.tcClockBottomLeft,
            R.id.tcClockBottomRight
        )

        // All four clocks get the same size, so a later change of position keeps the chosen size.
        idsOfClocksToSetSizeFor.forEach {
            view.findViewById<TextClock>(it).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
        }
    }

    private fun setClockVisibility(view: View, userWantsClockVisible: Boolean)
    {
        if (userWantsClockVisible) showClock(view)
        else hideClock(view)
    }

    private fun hideInfo()
    {
        view?.findViewById<TextView>(R.id.tvInfoTopLeft)?.visibility = View.INVISIBLE
        view?.findViewById<TextView>(R.id.tvInfoTopRight)?.visibility = View.INVISIBLE
        view?.findViewById<TextView>(R.id.tvInfoBottomLeft)?.visibility = View.INVISIBLE
        view?.findViewById<TextView>(R.id.tvInfoBottomRight)?.visibility = View.INVISIBLE
    }

    /**
     * Works like showClock, but looks up the caption through the fragment's current view instead
     * of a passed one.
     */
    private fun showInfo()
    {
        val infoPositionPreference = UserPreferences(requireContext()).infoPosition.read()

        val typeInfoIdToShow = when (infoPositionPreference) {
            DecorationPosition.TOP_LEFT     ->  R.id.tvInfoTopLeft
            DecorationPosition.TOP_RIGHT    ->  R.id.tvInfoTopRight
            DecorationPosition.BOTTOM_LEFT  ->  R.id.tvInfoBottomLeft
            DecorationPosition.BOTTOM_RIGHT ->  R.id.tvInfoBottomRight
        }

        view?.findViewById<TextView>(typeInfoIdToShow)?.visibility = View.VISIBLE
    }

    /**
     * Sets every caption's width to a fraction of the screen width and then fits the text size to
     * that width. For example, a 1080-pixel-wide screen with MEDIUM gives 540 pixels.
     */
    private fun setInfoSize(view: View, infoSizePreference: ViewSize)
    {
        val idsOfInfoToSetSizeFor = listOf(
            R.id.tvInfoTopLeft,
            R.id.tvInfoTopRight,
            R.id.tvInfoBottomLeft,
            R.id.tvInfoBottomRight
        )

        // Fraction of the screen width the info text may take
        val infoWidthFraction = when (infoSizePreference) {
            ViewSize.SMALL  -> .3
            ViewSize.MEDIUM -> .5
            ViewSize.LARGE  -> .7
        }

        idsOfInfoToSetSizeFor.forEach {
            val tvInfo: TextView = view.findViewById(it)
            val metrics = DisplayMetrics()
            context?.let {
                (context as MainActivity).windowManager.defaultDisplay.getMetrics(metrics)
                tvInfo.setWidth((metrics.widthPixels * infoWidthFraction).roundToInt())
                // Posted so fitInfoText runs after the new width has been laid out; before that,
                // width may still be zero or the old value.
                tvInfo.post { tvInfo.fitInfoText() }
            }
        }
    }

    private fun setInfoVisibility(userWantsInfoVisible: Boolean)
    {
        if (userWantsInfoVisible) showInfo()
        else hideInfo()
    }

    /**
     * Writes the same text to all four captions so whichever one is visible shows it; an image
     * with no date blanks them.
     */
    @SuppressLint("ResourceAsColor")
    private fun loadInfoText(context: Context, dateModified: MediaDate?)
    {
        val dateText = dateModified?.toNaturalLanguage(context)
        val displayStringResult = if (dateModified != null) "Taken on $dateText" else ""

        view?.findViewById<TextView>(R.id.tvInfoTopLeft)?.text     = displayStringResult
        view?.findViewById<TextView>(R.id.tvInfoTopRight)?.text    = displayStringResult
        view?.findViewById<TextView>(R.id.tvInfoBottomLeft)?.text  = displayStringResult
        view?.findViewById<TextView>(R.id.tvInfoBottomRight)?.text = displayStringResult
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // IMAGE OPERATIONS
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @SuppressLint("UseKtx")
    fun TextView.fitInfoText()
    {
        // Scales the text so the longest possible caption, padded with extra characters, exactly
        // fills the view width. It measures on a copy of the view's Paint. For example, with a
        // 540-pixel width and a measured 600 pixels at 30 px, scale is 0.9 and the new size is 27
        // px.
        val s = "~~${getText(R.string.longestPossibleInfo)}~~"
        val paint = Paint(paint)
        // start with the textSize we want
        paint.textSize = textSize
        val measuredText = paint.measureText(s)
        val targetText = width.toFloat()
        val scale = targetText / measuredText
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale)
    }

    /**
     * Returns null without read permission; otherwise a list that may be empty. Filtering by album
     * name happens here in Kotlin, after each row is read, not in the query, so every image row is
     * scanned. When a filter is given, rows with a null album name are left out.
     */
    suspend fun loadPhotosFromExternalStorage(filterByBucketName: Set<String>?): MutableList<SharedImage>? {
        if (!permissionsManager.hasReadPermissions()) return null
        return withContext(Dispatchers.IO) {
            // On Android Q and later the query targets the external volume's image collection;
            // earlier versions use the older constant URI.
            val collection = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }

            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATA
            )

            // This order only affects the order of rows read; beginPhotoLoadingProcedure re-sorts
            // the list afterwards.
            val sortOrder = "${MediaStore.Images.Media.DISPLAY_NAME} ASC"

            val imageList = mutableListOf<SharedImage>()
            // A null cursor skips the block, so an empty list is returned.
            requireContext().contentResolver.query(collection, projection, null, null, sortOrder)
            ?.use { cursor ->
                val idCol       = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val nameCol     = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
                val widthCol    = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH)
                val heightCol   = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT)
                val dateCol     = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)
                val folderCol   = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                val orientCol   = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION)
                val sizeCol     = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
                val dataCol     = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)

                while (cursor.moveToNext()) {
                    val id          = cursor.getLong(idCol)
                    val name        = cursor.getString(nameCol)
                    val width       = cursor.getInt(widthCol)
                    val height      = cursor.getInt(heightCol)
                    val contentUri  = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id
                    )
                    // MediaStore stores this column in seconds, while fromUnix is given
                    // milliseconds; for example, 1,600,000,000 s becomes 1,600,000,000,000 ms.
                    val dateModified= MediaDate.fromUnix(1000 * cursor.getLong(dateCol))
                    val folder      = cursor.getString(folderCol)
                    val orientation = cursor.getString(orientCol)
                    val fileSize    = cursor.getString(sizeCol)
                    val path        = cursor.getString(dataCol)

                    if (filterByBucketName == null || filterByBucketName.contains(folder)) {
                        imageList.add(SharedImage(
                            id,
                            name,
                            width,
                            height,
                            contentUri,
                            dateModified,
                            folder,
                            orientation,
                            fileSize,
                            path)
                        )
                    }
                }
            }
            return@withContext imageList
        }
    }

    /**
     * Runs in lifecycleScope, so the load is cancelled if the fragment is destroyed. The buttons
     * are disabled first and re-enabled only after the view model has the new list.
     */
    private fun beginPhotoLoadingProcedure(bucketFilter: Set<String>?) {
        val context = requireContext()
        val userPreferences = UserPreferences(context)

        // The list and its reset index go to the view model on the main thread, after the IO block
        // finishes.
        lifecycleScope.launch {
            // Disable user controls
            disableAllButtons()

            // Start processing on the IO dispatcher
            withContext(Dispatchers.IO) {
                // Fetch paths into a local var
                val rawPaths: MutableList<SharedImage>? =
                    loadPhotosFromExternalStorage(bucketFilter)
                if (rawPaths != null)
                {
                    Log.d(TAG, "Number of photos found: ${rawPaths.size}")

                    // Sort depending on user preference
                    val sortedPaths = when (userPreferences.sortingType.read()) {
                        SortingType.SORT_BY_DATE -> {
                            // Images without a date sort first, because sortedBy orders null keys
                            // before non-null ones.
                            rawPaths.sortedBy { it.dateModified?.toUnix() }.toMutableList()
                        }
                        SortingType.SORT_BY_NAME -> {
                            // Plain String ordering, so it is case-sensitive: uppercase names come
                            // before lowercase ones.
                            rawPaths.sortedBy { it.name }.toMutableList()
                        }
                        SortingType.RANDOMIZE -> {
                            rawPaths.toMutableList().apply { shuffle() }
                        }
                    }

                    // Reverse if direction is descending
                    loadedImageData = if (userPreferences.sortingDirection.read() == SortingDirection.DESCENDING)
                        // asReversed gives a reversed view backed by sortedPaths, not a copy; with
                        // RANDOMIZE it just yields another random order.
                        sortedPaths.asReversed()
                    else
                        sortedPaths

                    Log.d(TAG, "Done loading images.")
                }
            }

            // Back on the main thread:
            Log.d(TAG, "Image loading procedure complete, loading first image...")
            viewModel.storeImageData(loadedImageData)
            viewModel.resetImageIndex()

            // When finished loading the images, lastly allow for user input once again
            enableAllButtons()
        }
    }

    /**
     * Fades the old photo out over 300 ms, then loads the new one with Glide and fades it back in.
     * The end action first checks that the fragment is still added, has a view and is not being
     * removed, so nothing loads into a torn-down screen.
     */
    private fun fadeImage(imageView: ImageView?, newUri: Uri)
    {
        imageView?.animate()?.apply {
            alpha(0f)
            setDuration(300)
            withEndAction {
                if (isAdded && view != null && !isRemoving)
                {
                    Glide.with(imageView).load(newUri).into(imageView)
                    imageView.animate().alpha(1f).setDuration(300).start()
                }
            }
        }
    }

    /**
     * Does nothing for a null image or a missing view. Only FADE animates; every other type swaps
     * the image at once. The date caption updates straight away, before the fade has finished.
     */
    private fun setImage(context: Context, image: SharedImage?, animationType: AnimationType)
    {
        if (image != null)
        {
            Log.d(TAG, "Setting a new photo...")
            val imageView: ImageView? = view?.findViewById(R.id.ivPhoto)
            if (imageView != null)
            {
                when (animationType)
                {
                    AnimationType.FADE -> fadeImage(imageView, image.contentUri)
                    else -> Glide.with(imageView).load(image.contentUri).into(imageView)
                }
                loadInfoText(context, image.dateModified)
            }
        }
    }
}
