package com.drasavan.legacyphotoframe

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * This class handles what happens when day mode ends: it schedules the next day mode end alarm
 * and sends the user back to the home screen.
 */
class EndAlarmReceiver : BroadcastReceiver() {
    /**
     * An exact alarm fires once, so the following day's alarm is booked here before leaving day
     * mode.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("LPF", "END alarm triggered")

        // Schedule the next occurrence of the end alarm
        if (context != null) {
            // Stored as minutes of day, e.g. 1290 splits into hour 21 and minute 30.
            val endTime = readDayNightEndTime(context)
            val minute = endTime.rem(60)
            val hour = (endTime - minute) / 60
            EndAlarmScheduler(context).schedule(getNextEpochOccurrence(hour, minute, 0))
        } else {
            Log.d("LPF", "Missing context, cannot schedule next END alarm.")
        }

        // We want to "close" the app, i.e. go back to the home screen.
        val startMain = Intent(Intent.ACTION_MAIN)
        startMain.addCategory(Intent.CATEGORY_HOME)
        // Needed to start an activity from a receiver's context, which has no task of its own.
        startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context?.startActivity(startMain)
    }

}
