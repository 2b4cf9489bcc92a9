/*
 * Reads a text file from the app's assets into a single string. On an IOException it returns what
 * was read before the failure, or an empty string if the file could not be opened.
 */
package com.nornelix.module_base.util

import android.content.Context
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class GetJsonDataUtil {
    /**
     * 获取assets本地文件的内容
     * @param context
     * @return json格式
     */
    fun getJson(context: Context, fileName: String): String {
        val stringBuilder = StringBuilder()
        try {
            val assetManager = context.assets
            // use closes the reader, and with it the asset stream, even when reading throws.
            BufferedReader(InputStreamReader(
                    assetManager.open(fileName))).use { bf ->
                // Lines are joined without separators; reading ends at end of file.
                var line = bf.readLine()
                while (line != null) {
                    stringBuilder.append(line)
                    line = bf.readLine()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return stringBuilder.toString()
    }
}
