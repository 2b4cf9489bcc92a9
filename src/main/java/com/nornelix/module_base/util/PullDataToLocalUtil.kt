package com.nornelix.module_base.util

import android.content.Context
import com.hzy.request.Request
import com.nornelix.module_base.service.ApiService
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * 把后台的消息通知开关和账户信息存到本地
 */
object PullDataToLocalUtil {
    fun getMessageNotificationConfig(context: Context) = pull(context, "switchConfig") { api, token, body -> api.getSwitchConfig(token, body) }

    fun getAccountInfo(context: Context) = pull(context, "accountInfo") { api, token, body -> api.getAccountInfo(token, body) }

    /** Stores the reply's data under the cache key. */
    private fun pull(context: Context, key: String, call: (ApiService, String?, RequestBody) -> Observable<ResponseBody>) {
        val api = Request.Builder().baseUrl("https://api.app.example/").create(ApiService::class.java)
        val body = ParamsUtil.packageParams(ParamsUtil.getPublicParams(context))
        RequestUtil(context, call(api, UserUtil.getAuthToken(context), body)).sendRequest(key, object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) = CacheUtil.putString(context, key, data)

            override fun onRequestError() {}
        })
    }
}
