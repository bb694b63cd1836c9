/*
 * Checks under Robolectric that the day/night schedule keeps one exact alarm per receiver, each at
 * the next occurrence of its minute of day. It also checks that firing an alarm re-arms it and
 * acts: start opens MainActivity, or posts a full-screen notification when overlays are not
 * allowed, and end goes home. Alarms are read from ShadowAlarmManager and told apart by the
 * receiver their PendingIntent targets.
 */
package com.drasavan.legacyphotoframe

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import com.drasavan.legacyphotoframe.alarms.EndAlarmReceiver
import com.drasavan.legacyphotoframe.alarms.StartAlarmReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import java.util.Calendar

class ScheduleTest : PhotoFrameTestBase() {
    private val alarmManager get() = app.getSystemService(AlarmManager::class.java)

    @Before
    fun allowExactAlarms() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    /**
     * Keeps the alarms whose intent names this receiver's class, and an intent without a component
     * never matches. Duplicates are all returned, so a caller's single() fails if re-arming adds
     * an alarm instead of replacing it.
     */
    private fun alarmsFor(receiver: Class<*>): List<ScheduledAlarm> = shadowOf(alarmManager).scheduledAlarms
        .filter { shadowOf(it.operation).savedIntent.component?.className == receiver.name }

    /** The alarm is at the next time of day given: later today, or else tomorrow. */
    private fun assertNextOccurrence(minuteOfDay: Int, alarm: ScheduledAlarm) {
        val now = System.currentTimeMillis()
        // The window is (now, now + 24 h]: at 10:00 an alarm for 9:00 must be tomorrow, 23 h
        // ahead, and one at exactly now fails.
        assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + 24 * 60 * 60 * 1000)
        val time = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        // Compares in the default time zone; for 21:00 that is 21 * 60 + 0 = 1260.
        assertEquals(minuteOfDay, time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE))
    }

    @Test
    fun scheduleSetsBothAlarmsAndEachReceiverRearmsAndActs() {
        openSettings(launchShowingPhotos()).swDayNightEnable.performClick()
        assertTrue(preferences.isDayNightEnabled.read())
        val start = alarmsFor(StartAlarmReceiver::class.java).single()
        val end = alarmsFor(EndAlarmReceiver::class.java).single()
        assertNextOccurrence(9 * 60, start)
        assertNextOccurrence(21 * 60, end)

        // Overlays are allowed here so the start receiver starts MainActivity directly, where the
        // last test, with overlays refused, gets a notification instead.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(alarmManager).fireAlarm(start)
        // Runs what the receiver posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        // After firing there must still be exactly one start alarm, at the next 9:00.
        assertNextOccurrence(9 * 60, alarmsFor(StartAlarmReceiver::class.java).single())
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        shadowOf(alarmManager).fireAlarm(end)
        shadowOf(Looper.getMainLooper()).idle()
        assertNextOccurrence(21 * 60, alarmsFor(EndAlarmReceiver::class.java).single())
        assertTrue(shadowOf(app).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
    }

    @Test
    fun startOfTheAppArmsTheScheduleWhenItIsOn() {
        preferences.isDayNightEnabled.write(true)
        // 23 * 60 + 5 = 1385, i.e. 23:05, while the start time keeps its default of 9:00.
        preferences.dayNightEnd.write(23 * 60 + 5)
        launchShowingPhotos()

        assertNextOccurrence(9 * 60, alarmsFor(StartAlarmReceiver::class.java).single())
        assertNextOccurrence(23 * 60 + 5, alarmsFor(EndAlarmReceiver::class.java).single())
    }

    @Test
    fun newTimeOrTurningOffCancelsTheOldAlarm() {
        val settings = openSettings(launchShowingPhotos())
        settings.swDayNightEnable.performClick()
        settings.tvStartTime.performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // 7:30, once the positive button is pressed, becomes 7 * 60 + 30 = 450.
        picker.updateTime(7, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertNextOccurrence(7 * 60 + 30, alarmsFor(StartAlarmReceiver::class.java).single())

        settings.swDayNightEnable.performClick()
        // Turning the schedule off must leave no alarm of any kind, not only none for these two
        // receivers.
        assertEquals(emptyList<ScheduledAlarm>(), shadowOf(alarmManager).scheduledAlarms)
    }

    @Test
    fun startAlarmPostsAFullScreenNotificationWhenItMayNotDrawOverOtherApps() {
        ShadowSettings.setCanDrawOverlays(false)
        StartAlarmReceiver().onReceive(app, Intent())

        assertNull(shadowOf(app).nextStartedActivity)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("channel_schedules", notification.channelId)
        assertEquals(MainActivity::class.java.name,
            shadowOf(notification.fullScreenIntent).savedIntent.component?.className)
    }
}
