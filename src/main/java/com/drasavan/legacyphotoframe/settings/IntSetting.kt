/*
 * Stores one Int preference, used by UserPreferences for minute-of-day values. read returns the
 * saved int, or the default when the key is absent, and write saves it in an edit block.
 */
package com.drasavan.legacyphotoframe.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class IntSetting(override val context: Context, override val name: String, override val default: Int) :
    PreferenceSetting<Int>(context, name, default) {
    override fun readValue(preferences: SharedPreferences, key: String, defaultValue: Int): Int {
        return preferences.getInt(key, defaultValue)
    }

    override fun writeValue(preferences: SharedPreferences, key: String, value: Int) {
        preferences.edit {
            putInt(key, value)
        }
    }
}
