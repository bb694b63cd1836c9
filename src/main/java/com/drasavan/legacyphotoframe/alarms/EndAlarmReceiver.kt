/*
 * Handles the end-time alarm. It reads the stored end minute of day and schedules its next
 * occurrence through EndAlarmScheduler, which keeps the daily chain going. It then sends the user
 * to the home screen.
 */
package com.drasavan.legacyphotoframe.alarms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.drasavan.legacyphotoframe.data.TimeThing
import com.drasavan.legacyphotoframe.settings.UserPreferences

class EndAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {

        // Step 1: reschedule the END-time alarm
        Log.d("LPF", "END alarm triggered")
        context?.let {
            val userPref = UserPreferences(it)
            val endTime = TimeThing.fromMinuteOfDay(userPref.dayNightEnd.read()).getNextEpochOccurrence()
            val alarmScheduler = EndAlarmScheduler(it)
            alarmScheduler.schedule(endTime)
        } ?: Log.d("LPF", "Missing context, cannot schedule next END alarm.")

        // Step 2: kick back to the home screen
        val i = Intent(Intent.ACTION_MAIN)
        i.addCategory(Intent.CATEGORY_HOME)
        // NEW_TASK is required because a receiver's context is not an activity. With a null
        // context, startActivity is skipped.
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context?.startActivity(i)
    }
}
