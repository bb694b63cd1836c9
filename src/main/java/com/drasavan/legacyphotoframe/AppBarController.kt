/*
 * Exposes an app bar height and calls to show or hide UI.
 */
package com.drasavan.legacyphotoframe

interface AppBarController {
    val appBarHeight: Int
    fun showUI()
    fun hideUI()
}
