/*
 * Declares a single call to get notification permission, returning nothing.
 */
package com.drasavan.legacyphotoframe

interface PermissionController {
    fun getNotificationPermission()
}
