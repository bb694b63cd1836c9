/*
 * Declares two calls that set the display or settings fragment.
 */
package com.drasavan.legacyphotoframe

interface FragmentController {
    fun setDisplayFragment()
    fun setSettingsFragment()
}
