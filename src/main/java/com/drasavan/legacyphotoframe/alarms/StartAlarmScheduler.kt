/*
 * Sets and clears the exact wake-up alarm that fires StartAlarmReceiver, matching
 * EndAlarmScheduler except for the receiver class. Request codes come from epochTime.hashCode(),
 * which folds the high and low 32 bits into one Int, so cancel must receive the same epoch that
 * schedule used. The minute-of-day variants first pass through TimeThing.getNextEpochOccurrence.
 */
package com.drasavan.legacyphotoframe.alarms

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import com.drasavan.legacyphotoframe.data.TimeThing

class StartAlarmScheduler(private val context: Context) : AlarmScheduler {

    private val alarmManager = ContextCompat.getSystemService(context, AlarmManager::class.java)

    override fun schedule(epochTime: Long) {
        Log.d("LPF", "Scheduling START alarm for epoch $epochTime")
        val intent = Intent(context, StartAlarmReceiver::class.java)

        val alarmIntent = PendingIntent.getBroadcast(
            context,
            epochTime.hashCode(),
            intent,
            // IMMUTABLE here is only okay if you know
            // *exactly* what things are being fired.
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        when {
            // From S onward, canScheduleExactAlarms gates the call. If it returns false, the alarm
            // is dropped with only a log message.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                if (alarmManager?.canScheduleExactAlarms() == true) {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        epochTime,
                        alarmIntent
                    )
                } else if (alarmManager != null) {
                    Log.d("LPF", "We found the alarm manager but don't have permission to schedule exact alarms. Handle this later.")
                } else {
                    Log.d("LPF", "We can't find the alarm manager, somehow.")
                }
            }

            // On M through R, setExactAndAllowWhileIdle still fires in Doze. Older releases fall
            // back to plain setExact.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                alarmManager?.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, epochTime, alarmIntent)
            }

            else -> {
                alarmManager?.setExact(AlarmManager.RTC_WAKEUP, epochTime, alarmIntent)
            }
        }
    }

    override fun scheduleNext(minuteOfDay: Int) {
        val epochTime = TimeThing.fromMinuteOfDay(minuteOfDay).getNextEpochOccurrence()
        schedule(epochTime)
    }

    /**
     * Matches by receiver class and request code. An epoch differing from the scheduled one, even
     * by a millisecond, normally hashes to another code and cancels nothing.
     */
    override fun cancel(epochTime: Long) {
        val intent = Intent(context, StartAlarmReceiver::class.java)
        val cancelIntent = PendingIntent.getBroadcast(context, epochTime.hashCode(),
            intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        alarmManager?.cancel(cancelIntent)
    }

    /**
     * The next occurrence is taken relative to now, so calling this after today's time has passed
     * resolves to tomorrow's epoch.
     */
    override fun cancelNext(minuteOfDay: Int) {
        val epochTime = TimeThing.fromMinuteOfDay(minuteOfDay).getNextEpochOccurrence()
        cancel(epochTime)
    }

}
