/*
 * Supplies a fixed OnlineClient for MainActivity's client field. Every getter returns a constant:
 * an empty string for text, 0 for the type and 0L for the login time.
 */
package com.nornelix.zhencheng.vip.activity

import com.netease.nimlib.sdk.auth.OnlineClient

/** A client that holds no data, so each getter answers empty rather than calling itself. */
class MainActivityClient : OnlineClient {
    override fun getCustomTag(): String {
        return ""
    }

    override fun getClientType(): Int {
        return 0
    }

    override fun getLoginTime(): Long {
        return 0L
    }

    override fun getClientIp(): String {
        return ""
    }

    override fun getOs(): String {
        return ""
    }

}
