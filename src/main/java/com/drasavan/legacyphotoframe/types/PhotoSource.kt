/*
 * Lists photo source choices: none, all photos, or an album.
 */
package com.drasavan.legacyphotoframe.types

enum class PhotoSource {
    NONE, ALL, ALBUM
}
