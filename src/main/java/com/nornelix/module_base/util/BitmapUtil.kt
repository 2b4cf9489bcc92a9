/*
 * Shrinks an image file. It reads only the bounds, picks a power-of-two sample size, decodes at
 * that size and writes a JPEG copy beside the original.
 */
package com.nornelix.module_base.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

object BitmapUtil {
    private const val MAX_SIDE = 1280

    /**
     * 把图片缩到长边不超过 1280 像素，以 JPEG 存在原图旁边，返回新图的路径
     */
    fun compressImage(path: String): String {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        // For example, a 4000x3000 photo gives 2000 at sample 2, then 1000 at sample 4, which is
        // within 1280, so it decodes at 1000x750.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return path
        val out = File(File(path).parentFile, "compress_" + File(path).nameWithoutExtension + ".jpg")
        // Uses JPEG quality 80. An existing compress_ file with the same name is overwritten.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return out.absolutePath
    }
}
