// Stand-in for the outside utility library com.hzy (selector.util), which no registry serves.
package com.hzy.selector.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.widget.ImageView
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.File

object FileUtil {
    fun createDirectory(context: Context, name: String): File =
        File(context.getExternalFilesDir(null) ?: context.filesDir, name).apply { mkdirs() }

    fun createImageFile(context: Context): File? =
        File(createDirectory(context, Environment.DIRECTORY_PICTURES), "IMG_${System.currentTimeMillis()}.jpg")

    /** The file's content URI under the app's file provider, with write access granted to the intent's receiver. */
    fun fileToUri(context: Context, file: File, intent: Intent): Uri {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        return FileProvider.getUriForFile(context, context.packageName + ".provider", file)
    }

    fun existsFile(path: String) = File(path).isFile

    @Suppress("DEPRECATION")
    fun scanImage(context: Context, file: File) =
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
}

object GlideUtil {
    fun loadImage(context: Context, url: String, view: ImageView, centerCrop: Boolean = true) {
        Glide.with(context).load(url).apply(if (centerCrop) RequestOptions().centerCrop() else RequestOptions()).into(view)
    }
}

object ScreenUtil {
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
