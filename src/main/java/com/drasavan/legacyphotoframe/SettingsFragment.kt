/*
 * Ties each control to one UserPreferences entry. The control takes the stored value first and
 * gets its listener after, so loading never writes back, and each later change is stored. Chosen
 * albums are listed by AlbumAdapter. New albums are picked from MediaStore bucket names, which are
 * read on an IO thread and only once read access is held. The schedule switch and both time labels
 * keep StartAlarmScheduler and EndAlarmScheduler in line with the stored times. A permission
 * launcher refreshes the permission row and the album names on each answer.
 */
package com.drasavan.legacyphotoframe

import android.Manifest
import android.app.TimePickerDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.drasavan.legacyphotoframe.alarms.AlarmScheduler
import com.drasavan.legacyphotoframe.alarms.EndAlarmScheduler
import com.drasavan.legacyphotoframe.alarms.StartAlarmScheduler
import com.drasavan.legacyphotoframe.data.TimeThing
import com.drasavan.legacyphotoframe.databinding.FragmentSettingsBinding
import com.drasavan.legacyphotoframe.interfaces.AppBarController
import com.drasavan.legacyphotoframe.settings.BooleanSetting
import com.drasavan.legacyphotoframe.settings.EnumSetting
import com.drasavan.legacyphotoframe.settings.IntSetting
import com.drasavan.legacyphotoframe.settings.UserPreferences
import com.drasavan.legacyphotoframe.types.AnimationType
import com.drasavan.legacyphotoframe.types.DecorationPosition
import com.drasavan.legacyphotoframe.types.PhotoSource
import com.drasavan.legacyphotoframe.types.SortingDirection
import com.drasavan.legacyphotoframe.types.SortingType
import com.drasavan.legacyphotoframe.types.ViewSize
import com.drasavan.legacyphotoframe.utilities.PermissionsManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows every setting of UserPreferences and writes each change at once. DisplayFragment reads
 * them again when the user goes back to it.
 */
class SettingsFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. binding throws outside that span, so code
     * that may run after the view is gone reads _binding instead.
     */
    private var _binding: FragmentSettingsBinding? = null
    private val binding get() = _binding!!

    /**
     * Created in onViewCreated. The permission callback and the album rows use them, and both only
     * run once a view exists.
     */
    private lateinit var userPreferences: UserPreferences
    private lateinit var permissionsManager: PermissionsManager
    /**
     * Registered in onCreate, since a launcher must be registered before the fragment is started.
     * It is launched only from the permission button.
     */
    private lateinit var permissionsLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Created with the fragment, so it outlives a destroyed view. showAlbums refills its list each
     * time the view is built.
     */
    private val albumAdapter = AlbumAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The permission row and the album list follow whatever the user answers.
        permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Runs for any answer, granted or not. loadAlbumNames returns at once if read access
            // is still missing.
            showReadPermission()
            loadAlbumNames()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        userPreferences = UserPreferences(context)
        permissionsManager = PermissionsManager(context)

        // The app bar is drawn over the fragment container, so the settings start below it.
        binding.svSettings.setPadding(0, (activity as? AppBarController)?.appBarHeight ?: 0, 0, 0)

        binding.slSlideDuration.value = userPreferences.slideDuration.read()
        binding.slSlideDuration.addOnChangeListener { _, value, _ -> userPreferences.slideDuration.write(value) }

        bindRadioGroup(binding.rgSortingType, userPreferences.sortingType, mapOf(
            SortingType.SORT_BY_DATE to R.id.rbSortByDate,
            SortingType.SORT_BY_NAME to R.id.rbSortByName,
            SortingType.RANDOMIZE to R.id.rbRandomizeOrder))
        bindRadioGroup(binding.rgSortingDirection, userPreferences.sortingDirection, mapOf(
            SortingDirection.ASCENDING to R.id.rbAscending,
            SortingDirection.DESCENDING to R.id.rbDescending))
        bindRadioGroup(binding.rgPhotosToUse, userPreferences.photoSource, mapOf(
            PhotoSource.ALL to R.id.rbAllPhotos,
            PhotoSource.ALBUM to R.id.rbAlbumPhotos))

        // Each change writes a new set: SharedPreferences does not save a set changed in place.
        binding.rvFolders.adapter = albumAdapter
        showAlbums()
        binding.acPhotoAlbum.setOnItemClickListener { parent, _, position, _ ->
            val album = parent.getItemAtPosition(position).toString()
            // Picking an album that is already chosen leaves the set as it was, since a set keeps
            // one copy.
            userPreferences.photoAlbums.write(userPreferences.photoAlbums.read() + album)
            // Empties the field with filtering off, so the empty text does not bring up
            // suggestions.
            binding.acPhotoAlbum.setText("", false)
            showAlbums()
        }
        loadAlbumNames()

        bindSwitch(binding.swShowClock, userPreferences.clockVisible)
        bindDropdown(binding.acClockPosition, userPreferences.clockPosition, DecorationPosition.entries)
        bindSizeGroup(binding.btnGroupClockSize, userPreferences.clockSize, mapOf(
            ViewSize.SMALL to R.id.btnClockSizeSmall,
            ViewSize.MEDIUM to R.id.btnClockSizeMedium,
            ViewSize.LARGE to R.id.btnClockSizeLarge))

        bindSwitch(binding.swShowInfo, userPreferences.infoVisible)
        bindDropdown(binding.acInfoPosition, userPreferences.infoPosition, DecorationPosition.entries)
        bindSizeGroup(binding.btnGroupInfoSize, userPreferences.infoSize, mapOf(
            ViewSize.SMALL to R.id.btnInfoSizeSmall,
            ViewSize.MEDIUM to R.id.btnInfoSizeMedium,
            ViewSize.LARGE to R.id.btnInfoSizeLarge))

        bindDropdown(binding.acAnimationType, userPreferences.animationType, AnimationType.entries)

        bindSwitch(binding.swKeepAppRunning, userPreferences.wakeLock)

        setupSchedule(context)

        showReadPermission()
        binding.btnPermissionGrantRead.setOnClickListener {
            // The answer comes back to the callback registered in onCreate.
            permissionsLauncher.launch(readPermissions())
        }

        binding.tvVersion.text = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the destroyed view hierarchy. A pending album query then finds _binding null and
        // leaves the dropdown alone.
        _binding = null
    }

    private fun bindSwitch(switch: CompoundButton, setting: BooleanSetting) {
        switch.isChecked = setting.read()
        switch.setOnCheckedChangeListener { _, isChecked -> setting.write(isChecked) }
    }

    /**
     * A stored value with no button in the map leaves the group unchecked. On a change the map is
     * searched from id to value, and an id in no entry, such as -1 when the group is cleared,
     * writes nothing. Example: checking R.id.rbSortByName writes SortingType.SORT_BY_NAME.
     */
    private fun <T : Enum<T>> bindRadioGroup(group: RadioGroup, setting: EnumSetting<T>, buttons: Map<T, Int>) {
        buttons[setting.read()]?.let { group.check(it) }
        group.setOnCheckedChangeListener { _, checkedId ->
            buttons.entries.firstOrNull { it.value == checkedId }?.let { setting.write(it.key) }
        }
    }

    /**
     * getValue throws if the stored size has no button, so each map must cover all three ViewSize
     * values, as both calls do. The group reports the unchecked button as well as the checked one,
     * and only the checked report writes. Moving from SMALL to LARGE therefore stores LARGE alone.
     */
    private fun bindSizeGroup(group: MaterialButtonToggleGroup, setting: EnumSetting<ViewSize>, buttons: Map<ViewSize, Int>) {
        group.check(buttons.getValue(setting.read()))
        group.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                buttons.entries.firstOrNull { it.value == checkedId }?.let { setting.write(it.key) }
            }
        }
    }

    /**
     * The dropdown's items (app:simpleItems in the layout) are in the order of the enum's values.
     */
    private fun <T : Enum<T>> bindDropdown(dropdown: MaterialAutoCompleteTextView, setting: EnumSetting<T>, values: List<T>) {
        // The index of the stored value in values picks the item shown. For example,
        // DecorationPosition.BOTTOM_LEFT is index 2, the third item. A click's position maps back
        // through the same list, so position 2 writes BOTTOM_LEFT.
        dropdown.setText(dropdown.adapter.getItem(values.indexOf(setting.read())).toString(), false)
        dropdown.setOnItemClickListener { _, _, position, _ -> setting.write(values[position]) }
    }

    /**
     * Takes a sorted copy of the stored set, so rows come in alphabetical order whatever order the
     * set keeps. Every row is rebound because the whole list is replaced.
     */
    private fun showAlbums() {
        albumAdapter.albums = userPreferences.photoAlbums.read().sorted()
        albumAdapter.notifyDataSetChanged()
    }

    /**
     * Offers the album (bucket) names that MediaStore holds, once the photos may be read.
     */
    private fun loadAlbumNames() {
        // The context is taken before the coroutine starts. Without read access the method returns
        // at once, and the dropdown keeps whatever items it had.
        val context = requireContext()
        if (!permissionsManager.hasReadPermissions()) return
        // The view lifecycle scope ends the job when the view is destroyed. The query itself runs
        // on the IO dispatcher, off the main thread.
        viewLifecycleOwner.lifecycleScope.launch {
            val albums = withContext(Dispatchers.IO) {
                // Many images share one bucket, so the sorted set keeps each name once, in order.
                val names = sortedSetOf<String>()
                // A null cursor is skipped and yields an empty array. use closes the cursor after
                // reading.
                context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Images.Media.BUCKET_DISPLAY_NAME), null, null, null)
                ?.use { cursor ->
                    while (cursor.moveToNext()) {
                        // Column 0 is the only projected column. Rows without a bucket name are
                        // skipped.
                        cursor.getString(0)?.let { names.add(it) }
                    }
                }
                names.toTypedArray()
            }
            // Back on the main thread. If the view is gone by now, nothing is updated.
            _binding?.acPhotoAlbum?.setSimpleItems(albums)
        }
    }

    /**
     * Turning the schedule on sets the next START and END alarms, turning it off cancels them, and
     * a new time while it is on replaces the alarm of the old time.
     */
    private fun setupSchedule(context: Context) {
        binding.swDayNightEnable.isChecked = userPreferences.isDayNightEnabled.read()
        binding.swDayNightEnable.setOnCheckedChangeListener { _, isChecked ->
            userPreferences.isDayNightEnabled.write(isChecked)
            val start = userPreferences.dayNightStart.read()
            val end = userPreferences.dayNightEnd.read()
            if (isChecked) {
                StartAlarmScheduler(context).scheduleNext(start)
                EndAlarmScheduler(context).scheduleNext(end)
            }
            else {
                StartAlarmScheduler(context).cancelNext(start)
                EndAlarmScheduler(context).cancelNext(end)
            }
        }

        showTime(binding.tvStartTime, userPreferences.dayNightStart)
        showTime(binding.tvEndTime, userPreferences.dayNightEnd)
        // Each click builds a new scheduler for the side it edits. pickTime uses it only when the
        // schedule is on.
        binding.tvStartTime.setOnClickListener {
            pickTime(binding.tvStartTime, userPreferences.dayNightStart, StartAlarmScheduler(context))
        }
        binding.tvEndTime.setOnClickListener {
            pickTime(binding.tvEndTime, userPreferences.dayNightEnd, EndAlarmScheduler(context))
        }
    }

    /**
     * Follows the device's 12 or 24 hour setting each time it is called. Minute of day 5 shows as
     * 12:05 AM or 00:05.
     */
    private fun showTime(label: TextView, setting: IntSetting) {
        val use24HourTime = DateFormat.is24HourFormat(requireContext())
        label.text = TimeThing.fromMinuteOfDay(setting.read()).toClockString(use24HourTime)
    }

    /**
     * The dialog opens at the stored time in the device's clock style. A pick stores the new
     * minute of day and moves the alarm only while the schedule is on. The label is redrawn either
     * way.
     */
    private fun pickTime(label: TextView, setting: IntSetting, scheduler: AlarmScheduler) {
        val time = TimeThing.fromMinuteOfDay(setting.read())
        TimePickerDialog(requireContext(), { _, hour, minute ->
            val oldMinuteOfDay = setting.read()
            val newMinuteOfDay = TimeThing(hour, minute, 0).toMinuteOfDay()
            setting.write(newMinuteOfDay)
            if (userPreferences.isDayNightEnabled.read()) {
                scheduler.cancelNext(oldMinuteOfDay)
                scheduler.scheduleNext(newMinuteOfDay)
            }
            showTime(label, setting)
        }, time.hour, time.minute, DateFormat.is24HourFormat(requireContext())).show()
    }

    /**
     * The button asks again while access is missing or only partial.
     */
    private fun showReadPermission() {
        // Limited access also makes hasReadPermissions true, so limited must be tested first in
        // the when below. Full access shows the granted label with the button off. Limited access
        // shows the select-more label, and no access shows not granted.
        val granted = permissionsManager.hasReadPermissions()
        val limited = permissionsManager.hasLimitedReadPermissions()
        binding.cbPermissionGrantRead.isChecked = granted
        binding.btnPermissionGrantRead.setText(when {
            limited -> R.string.button_label_select_more
            granted -> R.string.button_label_granted
            else -> R.string.button_label_not_granted
        })
        binding.btnPermissionGrantRead.isEnabled = !granted || limited
    }

    /**
     * The same permissions that MainActivity asks for at start.
     */
    private fun readPermissions(): Array<String> {
        // From API 34 both permissions are asked for, so the user can grant either selected photos
        // or all of them. API 33 has only the images permission, and older versions the storage
        // permission.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> arrayOf(
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                Manifest.permission.READ_MEDIA_IMAGES)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            else -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    private inner class AlbumAdapter : RecyclerView.Adapter<AlbumAdapter.AlbumHolder>() {
        var albums: List<String> = emptyList()

        inner class AlbumHolder(view: View) : RecyclerView.ViewHolder(view) {
            val text: TextView = view.findViewById(R.id.tvText)
            val delete: Button = view.findViewById(R.id.btnDelete)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumHolder {
            // Each row layout must hold tvText and btnDelete, which AlbumHolder looks up once.
            return AlbumHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_format, parent, false))
        }

        override fun getItemCount(): Int = albums.size

        override fun onBindViewHolder(holder: AlbumHolder, position: Int) {
            val album = albums[position]
            holder.text.text = album
            // The listener is set on each bind, so a recycled row removes the album it now shows.
            // Removing writes a new set without that album, then rebuilds the list from the stored
            // set.
            holder.delete.setOnClickListener {
                userPreferences.photoAlbums.write(userPreferences.photoAlbums.read() - album)
                showAlbums()
            }
        }
    }
}
