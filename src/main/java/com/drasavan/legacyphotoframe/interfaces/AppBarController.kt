/*
 * Lets callers hide or show the app bar and read its height.
 */
package com.drasavan.legacyphotoframe.interfaces

interface AppBarController {
    val appBarHeight: Int

    fun hideUI()

    fun showUI()
}
