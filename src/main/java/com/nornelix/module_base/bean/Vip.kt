/*
 * Inherits the serial number, prices and description from Product, and adds only months.
 */
package com.nornelix.module_base.bean

/**
 * 会员商品：开通的月数
 */
class Vip : Product() {
    var months: Int? = null
}
