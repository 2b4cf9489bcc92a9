/*
 * Deposit product data: its picture, string prices, serial number, description and sale flag, all
 * nullable.
 */
package com.nornelix.module_base.bean

/**
 * 保证金商品
 */
class Deposit {
    var albumPic: String? = null
    var price: String? = null
    var promotionPrice: String? = null
    var productSn: String? = null
    var productDesc: String? = null
    var saleFlag: Boolean? = null
}
