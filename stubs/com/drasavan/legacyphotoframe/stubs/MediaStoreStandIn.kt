/*
 * Stand-in for the device's MediaStore, which Robolectric does not have: a ContentProvider under
 * the authority "media" holding the image files under one folder. It answers a query of the
 * external images collection with a row per image and opens
 * content://media/external/images/media/<id> as that image's file.
 */
package com.drasavan.legacyphotoframe.stubs

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.Images.Media
import org.robolectric.shadows.ShadowContentResolver
import java.io.File
import java.io.FileNotFoundException

class MediaStoreStandIn(private val root: File) : ContentProvider() {

    /** Ids are positions in this list, from 1. */
    private fun images(): List<File> = root.walkTopDown()
        .filter { it.isFile && it.extension.lowercase() in IMAGE_EXTENSIONS }
        .sortedBy { it.path }
        .toList()

    override fun onCreate(): Boolean = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        // Selection, selection arguments and sort order are ignored, so every image comes back in
        // path order, where the real MediaStore applies them.
        val columns = projection ?: arrayOf(Media._ID, Media.DISPLAY_NAME, Media.DATA)
        val cursor = MatrixCursor(columns)
        images().forEachIndexed { index, file ->
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.path, bounds)
            val row = mapOf(
                Media._ID to index + 1L,
                Media.DISPLAY_NAME to file.name,
                Media.WIDTH to bounds.outWidth,
                Media.HEIGHT to bounds.outHeight,
                Media.DATE_MODIFIED to file.lastModified() / 1000,
                Media.BUCKET_DISPLAY_NAME to file.parentFile?.name,
                Media.ORIENTATION to 0,
                Media.SIZE to file.length(),
                Media.DATA to file.absolutePath
            )
            cursor.addRow(columns.map { row[it] })
        }
        return cursor
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = images().getOrNull(ContentUris.parseId(uri).toInt() - 1)
            ?: throw FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    /**
     * Gives null for every uri, where the real MediaStore gives a MIME type.
     */
    override fun getType(uri: Uri): String? = null

    /**
     * Throws, where the real MediaStore inserts a row; delete and update below throw too.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException()

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        throw UnsupportedOperationException()

    override fun update(uri: Uri, values: ContentValues?, selection: String?,
                        selectionArgs: Array<String>?): Int = throw UnsupportedOperationException()

    companion object {
        private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp")

        /** Makes the images under root the device's photos. */
        fun install(context: Context, root: File) {
            val provider = MediaStoreStandIn(root)
            provider.attachInfo(context, ProviderInfo().apply { authority = "media" })
            ShadowContentResolver.registerProviderInternal("media", provider)
        }
    }
}
