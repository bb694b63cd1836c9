/*
 * Reports which photo read access the app holds on the running API level, checking the grants anew
 * on each call. SettingsFragment combines both answers to label its permission button.
 */
package com.drasavan.legacyphotoframe.utilities

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

class PermissionsManager(private val context: Context) {
    /**
     * True with storage permission below API 33, full image access from API 33, or user-selected
     * access from API 34.
     */
    fun hasReadPermissions() : Boolean {
        // From API 34 either images or user-selected access counts, so a partial grant reads as
        // true here. Below API 33 only the storage permission is checked.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED)
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_MEDIA_IMAGES
        ) == PackageManager.PERMISSION_GRANTED)
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
        ) == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * True only when selected photos are granted but full image access is not.
     */
    fun hasLimitedReadPermissions() : Boolean {
        // Always false below API 34. On API 34 with both permissions granted it is false too.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                && (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
            == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
                != PackageManager.PERMISSION_GRANTED)
    }
}
