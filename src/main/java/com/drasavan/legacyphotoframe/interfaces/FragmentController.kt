/*
 * Lets callers switch the shown fragment between display and settings screens.
 */
package com.drasavan.legacyphotoframe.interfaces

interface FragmentController {
    fun setDisplayFragment()

    fun setSettingsFragment()
}
