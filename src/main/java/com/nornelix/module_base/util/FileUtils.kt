package com.nornelix.module_base.util

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.hzy.selector.util.ScreenUtil
import java.io.FileNotFoundException
import java.io.IOException

object FileUtils {
    /**
     * Verifies if a content uri exists
     *
     * @param context the context
     * @param uri the uri to check
     * @return true of the uri exists, false otherwise
     */
    fun isContentUriExists(context: Context?, uri: Uri): Boolean {
        // A null context counts as a missing uri.
        if (context == null) {
            return false
        }
        val contentResolver = context.contentResolver
        return try {
            // A null descriptor also counts as missing. Only FileNotFoundException is caught;
            // other exceptions propagate.
            val afd = contentResolver.openAssetFileDescriptor(uri, "r") ?: return false
            try {
                afd.close()
            } catch (e: IOException) {
                // Closing a file descriptor might cause an IOException if the file is
                // already closed.
            }
            true
        } catch (e: FileNotFoundException) {
            false
        }
    }

    fun getPhotoUri(cursor: Cursor): Uri? {
        return getMediaUri(cursor, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    }

    fun getVideoUri(cursor: Cursor): Uri? {
        return getMediaUri(cursor, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
    }

    /**
     * The cursor must include the _ID column. For example, id "42" is appended to the content uri
     * as its last path segment.
     */
    private fun getMediaUri(cursor: Cursor, path: Uri): Uri {
        val id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
        return Uri.withAppendedPath(path, id)
    }

    /**
     * Get the extension of a file without the dot.
     *
     * @param filename
     * the file name
     * @return the extension without the dot.
     */
    fun getExtensionName(filename: String?): String? {
        var filename = filename
        // Returns the text after the last dot, e.g. "a.jpg" gives "jpg". "a", "a.", empty and null
        // come back unchanged.
        if (filename != null && filename.isNotEmpty()) {
            val dot = filename.lastIndexOf('.')
            if (dot > -1 && dot < filename.length - 1) {
                filename = filename.substring(dot + 1)
            }
        }
        return filename
    }

    fun getThumbnailPathForLocalFile(context: Context, fileId: Long): String? {
        val projection = arrayOf(MediaStore.Video.Thumbnails.DATA)
        // 先生成缩略图，再查询其路径
        MediaStore.Video.Thumbnails.getThumbnail(context.contentResolver, fileId, MediaStore.Video.Thumbnails.MICRO_KIND, null)
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Thumbnails.VIDEO_ID + " = " + fileId, null, null)
            // Returns null when the query gives no cursor or no thumbnail row matches the video id.
            return if (cursor?.moveToFirst() == true) {
                cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA))
            } else null
        } finally {
            cursor?.close()
        }
    }

    //截取像素
    fun getWidthByUrl(url: String?, context: Context): ImageParams {
        // Defaults to 300x480 when no size segment is found.
        val params = ImageParams(300, 480)
        if (url != null && url.contains("x")) {
            // The first "_"-separated segment that reads as WIDTHxHEIGHT gives the size; other
            // segments containing "x" are skipped.
            val split = url.split("_")
            for (sizeStr in split) {
                if (sizeStr.contains("x")) {
                    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                    val thumbFileName: String = sizeStr.split(".")[0]
                    var width = thumbFileName.split("x")[0].toIntOrNull() ?: continue
                    var height = thumbFileName.split("x").getOrNull(1)?.toIntOrNull() ?: continue
                    // Wide images are cut to a third. For example, "img_720x1280.jpg" on a 1080px
                    // screen gives 720 ≥ 540, so 240x426.
                    if (width >= ScreenUtil.screenWidth(context) / 2) {
                        width /= 3
                        height /= 3
                    }
                    params.apply {
                        this.width = width
                        this.height = height
                    }
                    break
                }
            }
        }
        return params
    }

    data class ImageParams(var width: Int, var height:Int)
}
