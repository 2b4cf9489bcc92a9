package com.nornelix.module_base.util

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.graphics.Bitmap
import com.hzy.request.Request
import com.qiniu.android.common.AutoZone
import com.qiniu.android.common.FixedZone
import com.qiniu.android.common.Zone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import okhttp3.HttpUrl
import org.json.JSONObject
import java.io.File

/**
 * 七牛上传的文件名：用户、时间，图片另带宽高（_宽x高）
 */
object QiNiuUtil {
    private val upload get() = HttpUrl.get(Request.redirect("https://upload.qiniup.com/"))

    /**
     * 上传区域：有后台设置（"zhencheng.backend"）时为后台，否则为七牛的自动区域
     */
    val zone: Zone get() = if (System.getProperty("zhencheng.backend") == null) AutoZone() else FixedZone(arrayOf(upload.host() + ":" + upload.port()))

    /**
     * 是否用 https 上传：有后台设置时随后台，否则是
     */
    val useHttps get() = upload.isHttps

    /**
     * 新建上传用的 UploadManager：上传地址经由 Request 的后台设置
     */
    val uploadManager: UploadManager
        get() = UploadManager(Configuration.Builder().zone(zone).useHttps(useHttps).build())

    /**
     * 压缩一张图片并以缓存的七牛 token 上传；没有 token 时不上传，返回 false。结果在主线程回调（七牛可能在它的
     * HTTP 线程上答复）：成功时为上传后的 key，失败时 key 为 null，response 为七牛的答复
     */
    fun uploadImage(activity: Activity, path: String, done: (key: String?, response: JSONObject?) -> Unit): Boolean {
        val token = UserUtil.getQiNiuToken(activity) ?: return false
        val image = BitmapUtil.compressImage(path)
        uploadManager.put(File(image), createFileName(activity, image), token, { key, info, response ->
            activity.runOnUiThread { done(if (info?.isOK == true) key else null, response) }
        }, null)
        return true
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
