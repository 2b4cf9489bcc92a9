/*
 * Reads all video rows from the external MediaStore, newest first, and turns them into Video
 * objects for the selector screen. Each row's id, path, duration, size, name and add date are
 * copied. On Android 9 the path comes from a URI lookup, and on other versions from the DATA
 * column. Only clips shorter than 16 seconds are kept. The query blocks, so VideoSelectorActivity
 * runs it on a worker thread.
 */
package com.project.module_media_select.selector

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.nornelix.module_base.util.UriUtils
import java.io.File

object MediaData {
    /**
     * 加载视频列表数据
     */
    fun getVideoData(context: Context): List<Video> {
        val videoList = ArrayList<Video>()
        val mMediaUri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val VIDEO_PROJECTION = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATE_MODIFIED
        )
        // There is no selection, so every row is returned, sorted by DATE_ADDED descending so the
        // newest videos come first.
        val cursor = context.contentResolver.query(
            mMediaUri,
            VIDEO_PROJECTION,
            null,
            null,
            MediaStore.Video.Media.DATE_ADDED + " DESC "
        )
        // A null cursor leaves the list empty, and the caller then shows its empty layout.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val videoId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID))
                var filePath: String
                //Android 9 兼容处理
                filePath = if (Build.VERSION.SDK_INT == 28) {
                    UriUtils.getPath(
                        context,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(videoId.toString())
                            .build()
                    )
                } else {
                    cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))
                }
                val duration =
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION))
                // Integer division gives kilobytes, so 1,536,000 bytes becomes 1500.
                var size =
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)) / 1024
                // A negative stored size falls back to the file's length on disk, also in
                // kilobytes.
                if (size < 0) {
                    size = File(filePath).length() / 1024
                }
                val displayName =
                    cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME))
                // DATE_ADDED is stored in seconds; multiplying by 1000 gives milliseconds.
                val date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)) * 1000
                synchronized(context) {

                    // DURATION is in milliseconds, so a clip of 15,999 ms is kept and one of
                    // 16,000 ms is skipped.
                    if (duration < 1000 * 16) {
                        val video = Video()
                        video.size = size
                        video.id = videoId
                        video.path = filePath
                        video.displayName = displayName
                        video.duration = duration
                        video.date = date
                        videoList.add(video)
                    }
                }
            }
            cursor.close()
        }
        return videoList
    }
}
