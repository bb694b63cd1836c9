/*
 * Stores one Float preference under the setting's key. read returns the saved number, or the
 * default when the key is absent, and write saves it with putFloat inside an edit block.
 */
package com.drasavan.legacyphotoframe.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class FloatSetting(override val context: Context, override val name: String, override val default: Float) :
    PreferenceSetting<Float>(context, name, default) {
    override fun readValue(preferences: SharedPreferences, key: String, defaultValue: Float): Float {
        return preferences.getFloat(key, defaultValue)
    }

    override fun writeValue(preferences: SharedPreferences, key: String, value: Float) {
        preferences.edit {
            putFloat(key, value)
        }
    }
}
