package com.nornelix.module_base.util

import android.content.Context
import com.hzy.request.Request
import com.nornelix.module_base.service.ApiService

/**
 * 把后台的消息通知开关和账户信息存到本地
 */
object PullDataToLocalUtil {
    private fun apiService() = Request.Builder().baseUrl("https://api.app.example/").create(ApiService::class.java)

    fun getMessageNotificationConfig(context: Context) {
        val body = ParamsUtil.packageParams(ParamsUtil.getPublicParams(context))
        RequestUtil(context, apiService().getSwitchConfig(UserUtil.getAuthToken(context), body))
            .sendRequest("getSwitchConfig", object : RequestUtil.IRequestListener {
                override fun onRequestSuccess(data: String) = CacheUtil.putString(context, "switchConfig", data)

                override fun onRequestError() {}
            })
    }

    fun getAccountInfo(context: Context) {
        val body = ParamsUtil.packageParams(ParamsUtil.getPublicParams(context))
        RequestUtil(context, apiService().getAccountInfo(UserUtil.getAuthToken(context), body))
            .sendRequest("getAccountInfo", object : RequestUtil.IRequestListener {
                override fun onRequestSuccess(data: String) = CacheUtil.putString(context, "accountInfo", data)

                override fun onRequestError() {}
            })
    }
}
