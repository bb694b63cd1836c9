/*
 * Holds one image's metadata and turns its size string into a short, readable size.
 */
package com.drasavan.legacyphotoframe.data

import android.net.Uri
import android.util.Log

data class SharedImage(
    val id: Long,
    val name: String,
    val width: Int,
    val height: Int,
    val contentUri: Uri,
    val dateModified: MediaDate?,
    val folder: String?,
    val orientation: String?,
    val size: String?,
    val path: String?
) {
    /**
     * Uses decimal units and integer division, so "2500000" gives "2 MB" and exactly 1000 stays
     * "1000 B". A null size, or text that toInt rejects (including anything above Int.MAX_VALUE),
     * returns null.
     */
    fun printSize() : String? {
        var returnSize: String? = null
        size?.let {
            try {
                val gotSize = it.toInt()
                returnSize = if (gotSize > 1000000000) {
                    "${gotSize / 1000000000} GB"
                } else if (gotSize > 1000000) {
                    "${gotSize / 1000000} MB"
                 } else if (gotSize > 1000) {
                    "${gotSize / 1000} KB"
                } else {
                    "$gotSize B"
                }
            } catch (e: NumberFormatException) {
                Log.e("LPF", "Failed to decode size of $name into an integer while parsing size string")
            }
        }
        return returnSize
    }
}
