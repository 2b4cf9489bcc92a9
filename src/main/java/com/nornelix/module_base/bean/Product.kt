/*
 * An open base class for products. Vip and GoldCoin each extend it with one extra field.
 */
package com.nornelix.module_base.bean

/**
 * 商品：编号、原价、优惠价和说明
 */
open class Product {
    var productSn: String? = null
    var price: String? = null
    var promotionPrice: String? = null
    var productDesc: String? = null
}
