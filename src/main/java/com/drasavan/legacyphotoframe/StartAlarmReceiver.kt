package com.drasavan.legacyphotoframe

import android.app.Notification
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

/**
 * Fires at the configured start time, re-arms itself for the next occurrence, then tries to bring
 * MainActivity forward.
 */
class StartAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("LPF", "START alarm triggered")

        // Rescheduling comes before the launch so the daily chain continues even if the launch
        // below throws.
        if (context != null) {
            // Calculate the next time we should wake up and schedule it.
            val startOfDayInMinutes = readDayNightStartTime(context)

            // Split to two parts: hours and minutes
            val startOfDayMinutes = startOfDayInMinutes % 60
            // E.g. 1005 gives 45 minutes and 16 hours. The subtraction leaves an exact multiple of
            // 60.
            val startOfDayHours = (startOfDayInMinutes - startOfDayMinutes) / 60

            // Next occurrence of the configured start time.
            val epochOfStart = getNextEpochOccurrence(
                startOfDayHours,
                startOfDayMinutes,
                0 // don't offset value.
            )

            // Schedule the next START alarm.
            StartAlarmScheduler(context).schedule(epochOfStart)
        } else {
            Log.d("LPF", "Missing context, cannot schedule next START alarm.")
        }

        // Attempt immediate launch
        val activityIntent = Intent(context, MainActivity::class.java).apply {
            // NEW_TASK is required when starting from a receiver context. CLEAR_TOP with
            // SINGLE_TOP reuses a running MainActivity instead of stacking another.
            addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        }

        // Before Android 10 apps may start activities from the background, so there is no fallback
        // on this path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // SDK is before Android 10.
            // TODO - if this structure changes, make sure to handle things for the SDK
            context?.startActivity(activityIntent)
            return
        } else {
            // If we have permission to do it, try launching the activity.
            if (Settings.canDrawOverlays(context)) {
                try {
                    context?.startActivity(activityIntent)
                    // Returning skips the notification fallback only when startActivity did not
                    // throw.
                    return
                } catch (e: Exception) {
                    Log.d(
                        "LPF",
                        "This is where we'd draw the full-screen notification (exception: $e)"
                    )
                }
            } else {
                Log.d("LPF", "This is where we'd draw the full-screen notification (else-case)")
            }

            // If activity launch fails, fall back to full screen notification
            launchActivityWithFullScreenNotification(context, activityIntent)
        }
    }

    /**
     * Posts a high-priority full-screen notification that opens MainActivity. It does nothing when
     * the context or NotificationManager is null.
     */
    fun launchActivityWithFullScreenNotification(context: Context?, intent: Intent) {
        if (context != null) {
            // TODO - maybe do null checks more gracefully somehow
            val nm = ContextCompat.getSystemService(
                context,
                NotificationManager::class.java
            )

            if (nm != null) {
                // canUseFullScreenIntent exists only from Android 14, and its result is only
                // logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    Log.d("LPF", "canUseFullScreenIntent = ${nm.canUseFullScreenIntent()}")
                }

                // TODO - Cleanup this hardcoded mess. It will definitely need attention.
                val fullScreenChannelExists = nm.getNotificationChannel("channel_schedules") != null
                // A channel keeps the importance it was created with, so changing IMPORTANCE_HIGH
                // here does not affect a channel that already exists.
                if (!fullScreenChannelExists) {
                    val channel = NotificationChannel(
                        "channel_schedules",
                        "TestingNotificationThing",
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    nm.createNotificationChannel(channel)
                }

                // Some value to represent notification
                val uniqueId = 2113

                // Hackity hack to indicate to MainActivity that it needs to take special action.
                intent.putExtra("EXTRA_LAUNCHED_FROM_BG", true)

                // The extra is added first because the PendingIntent captures the intent as it is
                // now. ONE_SHOT allows it to be sent once.
                val fullscreenPendingIntent = PendingIntent.getActivity(
                    context,
                    481,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )

                val notificationBuilder = NotificationCompat.Builder(context, "channel_schedules")
                notificationBuilder.apply {
                    // TODO - create their own unique icon
                    setSmallIcon(R.mipmap.ic_launcher)

                    // Placeholder content values
                    setContentTitle("Testing title")
                    setContentText("Content Text")

                    priority = NotificationCompat.PRIORITY_HIGH
                    setCategory(NotificationCompat.CATEGORY_ALARM)

                    // A null sound and an empty vibration pattern keep the alarm silent.
                    setSound(null)
                    setVibrate(LongArray(0))

                    setContentIntent(fullscreenPendingIntent)
                    // A full-screen intent can open the activity directly while the device is
                    // locked; otherwise it shows as a heads-up notification.
                    setFullScreenIntent(fullscreenPendingIntent, true)

                    // Tapping removes the notification.
                    setAutoCancel(true)
                }

                val notification: Notification = notificationBuilder.build()
                // A fixed id means each new post replaces the previous notification.
                nm.notify(uniqueId, notification)
            }
        }
    }
}
