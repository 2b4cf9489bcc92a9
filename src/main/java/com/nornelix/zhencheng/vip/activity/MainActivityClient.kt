package com.nornelix.zhencheng.vip.activity

import com.netease.nimlib.sdk.auth.OnlineClient

class MainActivityClient : OnlineClient {
    override fun getCustomTag(): String {
        return customTag
    }

    override fun getClientType(): Int {
        return clientType
    }

    override fun getLoginTime(): Long {
        return loginTime
    }

    override fun getClientIp(): String {
        return clientIp
    }

    override fun getOs(): String {
        return os
    }

}
