package com.nornelix.module_base.consts

/**
 * 渠道名
 */
object ChannelNameConst {
    /**
     * 登录后不必先交保证金的渠道：在使用受限功能时才检查
     */
    val NO_DEPOSIT_REQUIRED_CHANNEL_NAME = listOf("huawei")
}
