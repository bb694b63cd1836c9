/*
 * Stores one Boolean preference under the setting's key. read returns the saved flag, or the given
 * default when the key is absent, and write saves it inside an edit block.
 */
package com.drasavan.legacyphotoframe.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class BooleanSetting(override val context: Context, override val name: String, override val default: Boolean) :
    PreferenceSetting<Boolean>(context, name, default) {
    override fun readValue(preferences: SharedPreferences, key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    override fun writeValue(preferences: SharedPreferences, key: String, value: Boolean) {
        preferences.edit {
            putBoolean(key, value)
        }
    }
}
