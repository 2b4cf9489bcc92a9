/*
 * Turns a Uri into a filesystem path string. File Uris give their own path, and all other Uris are
 * looked up in the media DATA column through the ContentResolver.
 */
package com.nornelix.module_base.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object UriUtils {
    /**
     * 文件或媒体库 Uri 对应的文件路径，找不到时为空串
     */
    fun getPath(context: Context, uri: Uri): String {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path ?: ""
        // use closes the cursor on every exit, including the early return. A null cursor, an empty
        // result or a null column value all end in an empty string.
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) return it.getString(0) ?: ""
        }
        return ""
    }
}
