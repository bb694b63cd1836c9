/*
 * Persists a nullable string under the setting's name. read yields the stored string, or the
 * default, which may itself be null, when nothing is stored.
 */
package com.drasavan.legacyphotoframe.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class StringSetting(
    override val context: Context,
    override val name: String,
    override val default: String?
) : PreferenceSetting<String?>(
    context,
    name,
    default
) {
    override fun readValue(preferences: SharedPreferences, key: String, defaultValue: String?): String? {
        // Using name here instead of key gives the same result, because the constructor passes
        // name to the base as its key.
        return preferences.getString(name, defaultValue)
    }

    override fun writeValue(preferences: SharedPreferences, key: String, value: String?) {
        // A null value leaves the stored string untouched
        if (value != null) {
            preferences.edit {
                putString(name, value)
            }
        }
    }
}
