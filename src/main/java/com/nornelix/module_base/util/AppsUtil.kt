/*
 * Reads the CHANNEL string from the application's manifest meta-data. It returns an empty string
 * when there is no meta-data bundle or no such key.
 */
package com.nornelix.module_base.util

import android.content.Context
import android.content.pm.PackageManager

object AppsUtil {
    /**
     * 清单中 meta-data CHANNEL 给出的渠道名
     */
    fun getChannelName(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("CHANNEL") ?: ""
}
