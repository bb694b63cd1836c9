/*
 * Persists a set of strings under the setting's name, which is the same value the base class holds
 * as its key.
 */
package com.drasavan.legacyphotoframe.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class StringSetSetting(
    override val context: Context,
    override val name: String,
    override val default: Set<String>
) : PreferenceSetting<Set<String>>(
    context,
    name,
    default
) {
    override fun readValue(preferences: SharedPreferences, key: String, defaultValue: Set<String>): Set<String> {
        // A null result from getStringSet falls back to an empty set rather than to the default.
        return preferences.getStringSet(name, defaultValue) ?: emptySet()
    }

    override fun writeValue(preferences: SharedPreferences, key: String, value: Set<String>) {
        preferences.edit {
            putStringSet(name, value)
        }
    }
}
