package com.nornelix.module_base.bean

/**
 * 支付信息，type：1 支付宝，2 微信
 */
class PayInfo(var price: String, var orderSn: Any? = null, var productSn: String?, var promotionPrice: String, var type: Int)
