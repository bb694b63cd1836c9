/*
 * Arms and disarms an exact wake-up broadcast to EndAlarmReceiver at a given epoch time through
 * the platform AlarmManager. The minute-of-day entry points split the value into hour and minute,
 * turn it into the next future wall-clock time with getNextEpochOccurrence, then delegate to
 * schedule or cancel. Each PendingIntent's request code comes from the epoch value's hash, so a
 * cancel only matches an alarm set for the same epoch.
 */
package com.drasavan.legacyphotoframe

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import com.drasavan.legacyphotoframe.interfaces.AlarmScheduler

/**
 * Schedules and cancels the alarms that end day mode.
 */
class EndAlarmScheduler(
    private val context: Context
) : AlarmScheduler {

    private val alarmManager = ContextCompat.getSystemService(
        context,
        AlarmManager::class.java
    )

    override fun schedule(epochTime: Long) {
        Log.d("LPF", "Scheduling END alarm for epoch $epochTime")
        val intent = Intent(context, EndAlarmReceiver::class.java)
        // The request code is the Long hash of epochTime, so alarms for different times get
        // separate PendingIntents, while FLAG_UPDATE_CURRENT reuses one for a repeated time.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            epochTime.hashCode(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // On API 31 and up, exact alarms need the exact-alarm permission; without it nothing is
        // scheduled and the call only logs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager != null) {
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        epochTime,
                        pendingIntent
                    )
                } else {
                    Log.d("LPF","We found the alarm manager but don't have permission to schedule exact alarms. Handle this later.")
                }
            } else {
                Log.d("LPF","We can't find the alarm manager, somehow.")
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 23 to 30 use the Doze-aware call so the alarm still fires while idle; older
            // versions fall back to setExact.
            alarmManager?.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                epochTime,
                pendingIntent
            )
        } else {
            alarmManager?.setExact(
                AlarmManager.RTC_WAKEUP,
                epochTime,
                pendingIntent
            )
        }
    }

    override fun scheduleNext(minuteOfDay: Int) {
        // For example, 1290 gives minute 30 and hour (1290 - 30) / 60 = 21, so 21:30.
        val minute = minuteOfDay.rem(60)
        val hour = (minuteOfDay - minute) / 60
        schedule(getNextEpochOccurrence(hour, minute, 0))
    }

    override fun cancel(epochTime: Long) {
        val intent = Intent(context, EndAlarmReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            epochTime.hashCode(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        alarmManager?.cancel(pendingIntent)
    }

    override fun cancelNext(minuteOfDay: Int) {
        // The epoch is recomputed from the current time, so this cancels only an alarm scheduled
        // for that same next occurrence.
        val minute = minuteOfDay.rem(60)
        val hour = (minuteOfDay - minute) / 60
        cancel(getNextEpochOccurrence(hour, minute, 0))
    }

}
