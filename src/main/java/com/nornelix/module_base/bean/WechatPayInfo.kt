/*
 * Payment parameters read by fastjson. packageValue carries the JSON key package, which is a
 * Kotlin keyword.
 */
package com.nornelix.module_base.bean

/**
 * 微信支付参数
 */
class WechatPayInfo {
    var partnerid: String? = null
    var prepayid: String? = null

    @com.alibaba.fastjson.annotation.JSONField(name = "package")
    var packageValue: String? = null
    var noncestr: String? = null
    var timestamp: String? = null
    var sign: String? = null
}
