/*
 * Common contract for a named setting with a default that can be read and written.
 */
package com.drasavan.legacyphotoframe.settings

import android.content.Context

interface SettingManager<T> {
    val context: Context
    val name: String
    val default: T
    fun read(): T
    fun write(value: T)
}
