/*
 * Handles the start-time alarm. It re-arms the next start alarm from the stored preference, then
 * brings MainActivity to the front. Below Q it starts the activity directly. On Q and later it
 * does so only with overlay permission. Otherwise, or if that start throws, it posts a
 * high-priority alarm notification whose full-screen intent opens the same activity.
 */
package com.drasavan.legacyphotoframe.alarms

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.drasavan.legacyphotoframe.MainActivity
import com.drasavan.legacyphotoframe.R
import com.drasavan.legacyphotoframe.data.TimeThing
import com.drasavan.legacyphotoframe.settings.UserPreferences

class StartAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {

        // Step 1: reschedule the START-time alarm
        Log.d("LPF", "START alarm triggered")
        // Rescheduling comes first, so a failing launch below does not stop the daily chain.
        context?.let {
            val userPref = UserPreferences(it)
            val startTime = TimeThing.fromMinuteOfDay(userPref.dayNightStart.read()).getNextEpochOccurrence()
            val alarmScheduler = StartAlarmScheduler(it)
            alarmScheduler.schedule(startTime)
        } ?: Log.e("LPF", "Missing context, cannot schedule next START alarm.")

        // Step 2: launch the main activity
        val i = Intent(context, MainActivity::class.java)

        // NEW_TASK is required to start from a receiver's context. SINGLE_TOP with CLEAR_TOP
        // brings an existing MainActivity forward instead of stacking another.
        i.addFlags(
            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        )

        when {
            // Without overlay permission on Q+, fall back to a full-screen notification
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                context?.startActivity(i)
            }

            // Reached only on Q and later. A start that throws even with this permission also
            // falls back to the notification.
            Settings.canDrawOverlays(context) -> {
                try {
                    context?.startActivity(i)
                } catch (e: Exception) {
                    Log.d("LPF", "This is where we'd draw the full-screen notification (exception: $e)")
                    launchActivityWithFullScreenNotification(context, i)
                }
            }

            else -> {
                Log.d("LPF", "This is where we'd draw the full-screen notification (else-case)")
                launchActivityWithFullScreenNotification(context, i)
            }
        }
    }

    /**
     * Ensures the channel exists and wraps the caller's intent in a one-shot activity
     * PendingIntent. It then posts a silent alarm-category notification that uses that intent as
     * both the tap action and the full-screen action. A null context or a missing
     * NotificationManager posts nothing.
     */
    fun launchActivityWithFullScreenNotification(context: Context?, intent: Intent) {
        context?.let { c ->
            val notificationManager = ContextCompat.getSystemService(
                c,
                NotificationManager::class.java
            )

            notificationManager?.run {
                // From UPSIDE_DOWN_CAKE the full-screen permission is only logged here; the
                // notification is posted whatever the result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    Log.d("LPF", "canUseFullScreenIntent = ${canUseFullScreenIntent()}")
                }

                // The channel is created once and looked up by id afterwards, so it keeps the
                // importance and name it was first created with.
                var channel = getNotificationChannel("channel_schedules")
                if (channel == null) {
                    channel = NotificationChannel(
                        "channel_schedules",
                        "TestingNotificationThing",
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    createNotificationChannel(channel)
                }

                // The extra is added before wrapping, since an IMMUTABLE PendingIntent ignores
                // extras filled in later by its sender.
                intent.putExtra("EXTRA_LAUNCHED_FROM_BG", true) // Marks the launch as coming from the background

                val fullScreenPendingIntent = PendingIntent.getActivity(
                    c,
                    481,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )

                val notificationBuilder = NotificationCompat.Builder(
                    c,
                    channel.id
                )
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Testing title")
                    .setContentText("Content Text")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_ALARM)
                    .setSound(null)
                    .setVibrate(longArrayOf())
                    .setContentIntent(fullScreenPendingIntent)
                    .setFullScreenIntent(fullScreenPendingIntent, true)
                    .setAutoCancel(true)

                val notification = notificationBuilder.build()

                // The fixed id 2113 replaces any earlier notification from this method rather than
                // adding another. setAutoCancel removes it once tapped.
                notify(2113, notification)
            }
        }
    }
}
