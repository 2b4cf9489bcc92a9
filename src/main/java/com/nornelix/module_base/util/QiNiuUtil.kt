package com.nornelix.module_base.util

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.graphics.Bitmap
import com.hzy.request.Request
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import okhttp3.HttpUrl
import java.io.File

/**
 * 七牛上传的文件名：用户、时间，图片另带宽高（_宽x高）
 */
object QiNiuUtil {
    /**
     * 新建上传用的 UploadManager：上传地址经由 Request 的后台设置
     */
    val uploadManager: UploadManager
        get() {
            val upload = HttpUrl.get(Request.redirect("https://upload.qiniup.com/"))
            return UploadManager(Configuration.Builder().zone(FixedZone(arrayOf(upload.host() + ":" + upload.port()))).useHttps(upload.isHttps).build())
        }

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
