/*
 * A recharge product that wraps one nullable Deposit.
 */
package com.nornelix.module_base.bean

/**
 * 充值商品
 */
class MemberRecharge {
    var deposit: Deposit? = null
}
