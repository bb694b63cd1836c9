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
 * Schedules alarms that deliver to StartAlarmReceiver, keyed by their epoch time in milliseconds.
 */
class StartAlarmScheduler(
    private val context: Context,
) : AlarmScheduler {

    private val alarmManager = ContextCompat.getSystemService(context, AlarmManager::class.java)

    override fun schedule(epochTime: Long) {
        // We want to use the epoch of the alarm as its requestCode, so
        // two separate alarms don't override the other one.
        Log.d("LPF", "Scheduling START alarm for epoch $epochTime")

        val intent = Intent(context, StartAlarmReceiver::class.java)
        // The request code comes from epochTime, so cancel() must build the same intent and code
        // to match this PendingIntent.
        val pendingIntent = PendingIntent.getBroadcast(
            // Let our app context be the context of this pendingIntent
            context,
            // When an alarm is scheduled, it uses a requestCode to differentiate alarms.
            // I think we can use the epochTime as a pseudo-ID for the alarm.
            epochTime.hashCode(),
            intent,
            // Android 12+ requires an explicit mutability flag
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // On Android 12+ exact alarms need permission. Without it nothing is scheduled and the
        // call only logs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager == null) {
                Log.d("LPF", "We can't find the alarm manager, somehow.")
            } else if (alarmManager.canScheduleExactAlarms()) {
                // RTC_WAKEUP uses wall-clock time and wakes the device; AllowWhileIdle lets the
                // alarm fire during Doze.
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    epochTime,
                    pendingIntent
                )
            } else {
                // Don't have permission to do this yet. Handle this later.
                Log.d(
                    "LPF",
                    "We found the alarm manager but don't have permission to schedule exact alarms. Handle this later."
                )
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Call setExactAndAllowWhileIdle instead
            alarmManager?.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                epochTime,
                pendingIntent
            )
        } else {
            // Call setExact instead
            alarmManager?.setExact(AlarmManager.RTC_WAKEUP, epochTime, pendingIntent)
        }
    }

    /**
     * minuteOfDay is minutes since midnight, e.g. 1260 becomes 21:00 at its next occurrence.
     */
    override fun scheduleNext(minuteOfDay: Int) {
        val startOfDayMinutes = minuteOfDay % 60
        val startOfDayHours = (minuteOfDay - startOfDayMinutes) / 60
        val epochToSchedule =
            getNextEpochOccurrence(startOfDayHours, startOfDayMinutes, 0)

        schedule(epochToSchedule)
    }

    override fun cancel(epochTime: Long) {
        val intent = Intent(context, StartAlarmReceiver::class.java)
        // The intent, request code and flags must mirror schedule() exactly, or cancel finds no
        // matching alarm.
        val pendingIntent = PendingIntent.getBroadcast(
            // Let our app context be the context of this pendingIntent
            context,
            // When an alarm is scheduled, it uses a requestCode to differentiate alarms.
            // I think we can use the epochTime as a pseudo-ID for the alarm.
            epochTime.hashCode(),
            intent,
            // Android 12+ requires an explicit mutability flag
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        alarmManager?.cancel(pendingIntent)
    }

    /**
     * This cancels only an alarm whose epoch equals the next occurrence computed at the time of
     * the call.
     */
    override fun cancelNext(minuteOfDay: Int) {
        val startOfDayMinutes = minuteOfDay % 60
        val startOfDayHours = (minuteOfDay - startOfDayMinutes) / 60
        val epochToSchedule =
            getNextEpochOccurrence(startOfDayHours, startOfDayMinutes, 0)

        cancel(epochToSchedule)
    }

}
