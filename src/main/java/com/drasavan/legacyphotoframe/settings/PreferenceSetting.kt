/*
 * Base for typed settings: it binds a key and a default to a shared preferences file and forwards
 * read and write to the subclass's typed accessors.
 */
package com.drasavan.legacyphotoframe.settings

import android.content.Context
import android.content.SharedPreferences

abstract class PreferenceSetting<T>(context: Context, private val key: String, private val defaultValue: T) :
    SettingManager<T> {
    /**
     * The application context avoids holding on to an activity, and every setting opens this same
     * private file.
     */
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)

    override fun read(): T {
        return readValue(preferences, key, defaultValue)
    }

    override fun write(value: T) {
        writeValue(preferences, key, value)
    }

    protected abstract fun readValue(preferences: SharedPreferences, key: String, defaultValue: T) : T
    protected abstract fun writeValue(preferences: SharedPreferences, key: String, value: T)
}
