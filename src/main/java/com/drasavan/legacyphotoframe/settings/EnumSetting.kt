/*
 * Persists an enum value as its constant name string and turns it back by matching that name
 * against the supplied constants array, so renaming a constant drops saved choices while
 * reordering does not.
 */
package com.drasavan.legacyphotoframe.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class EnumSetting<T: Enum<T>>(
    override val context: Context,
    override val name: String,
    override val default: T,
    private val enumValues: Array<T>
) :
    PreferenceSetting<T>(context, name, default) {
    override fun readValue(preferences: SharedPreferences, key: String, defaultValue: T): T {
        // A missing key yields the default's own name, which then matches itself in the search.
        val value = preferences.getString(key, defaultValue.name)

        // Unknown stored names fall back to the default
        return enumValues.firstOrNull { it.name == value } ?: defaultValue
    }

    override fun writeValue(preferences: SharedPreferences, key: String, value: T) {
        preferences.edit {
            putString(key, value.name)
        }
    }
}
