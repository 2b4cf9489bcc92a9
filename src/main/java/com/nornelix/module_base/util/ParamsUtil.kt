package com.nornelix.module_base.util

import android.content.Context
import com.alibaba.fastjson.JSON
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 请求参数
 */
object ParamsUtil {
    /**
     * 每个请求都带的参数：渠道、版本、平台和时间
     */
    fun getPublicParams(context: Context): MutableMap<String, Any?> = mutableMapOf(
        "channel" to AppsUtil.getChannelName(context),
        "version" to context.packageManager.getPackageInfo(context.packageName, 0).versionName,
        "platform" to "android",
        "timestamp" to System.currentTimeMillis()
    )

    fun packageParams(params: Map<String, Any?>): RequestBody =
        RequestBody.create(MediaType.get("application/json; charset=utf-8"), JSON.toJSONString(params))
}
