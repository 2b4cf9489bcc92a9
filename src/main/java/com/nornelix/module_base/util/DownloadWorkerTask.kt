package com.nornelix.module_base.util

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * 在后台下载文件到应用的下载目录，在主线程回报进度和结果
 */
class DownloadWorkerTask private constructor(private val context: Context, private val callback: DownloadCallback?) {

    interface DownloadCallback {
        fun onPreExecute()
        fun onProgress(vararg progress: Int?)
        fun onSuccess(paths: List<String>?, msg: String?)
    }

    fun download(url: String) {
        val main = Handler(Looper.getMainLooper())
        callback?.onPreExecute()
        Thread {
            val result = try {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body()!!
                    val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir,
                        url.substringAfterLast('/').ifEmpty { "download" })
                    var done = 0L
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                done += read
                                if (body.contentLength() > 0) {
                                    val percent = (done * 100 / body.contentLength()).toInt()
                                    main.post { callback?.onProgress(percent) }
                                }
                            }
                        }
                    }
                    listOf(file.absolutePath) to "下载完成"
                }
            } catch (e: Exception) {
                null to e.message
            }
            main.post { callback?.onSuccess(result.first, result.second) }
        }.start()
    }

    class Builder(private val context: Context) {
        private var callback: DownloadCallback? = null

        fun callback(callback: DownloadCallback) = apply { this.callback = callback }

        fun build() = DownloadWorkerTask(context, callback)
    }
}
