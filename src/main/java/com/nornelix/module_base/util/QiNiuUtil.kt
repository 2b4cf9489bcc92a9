package com.nornelix.module_base.util

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.graphics.Bitmap
import java.io.File

/**
 * 七牛上传的文件名：用户、时间，图片另带宽高（_宽x高）
 */
object QiNiuUtil {
    fun createFileName(context: Context, path: String): String {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        return "${UserUtil.getCurrentUser(context)?.userId}_${System.currentTimeMillis()}_${bounds.outWidth}x${bounds.outHeight}.jpg"
    }

    fun createMediaFileName(context: Context, extension: String) =
        StringBuilder("${UserUtil.getCurrentUser(context)?.userId}_${System.currentTimeMillis()}.$extension")

    /**
     * 视频第一帧存成图片，返回其路径；取不到时为 null
     */
    fun getVideoThumbnail(path: String?): String? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            val frame = retriever.frameAtTime ?: return null
            val out = File(File(path!!).parentFile, File(path).nameWithoutExtension + "_thumb.jpg")
            out.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 80, it) }
            out.absolutePath
        } catch (e: RuntimeException) {
            null
        } finally {
            retriever.release()
        }
    }
}
