/*
 * Immutable value holding one image's identity, dimensions, content URI and optional metadata
 * strings.
 */
package com.drasavan.legacyphotoframe

import android.net.Uri

data class SharedImage(
    val id: Long,
    val name: String,
    val width: Int,
    val height: Int,
    val contentUri: Uri,
    val dateModified: String?,
    val folder: String?,
    val orientation: String?,
    val size: String?,
    val path: String?
)
