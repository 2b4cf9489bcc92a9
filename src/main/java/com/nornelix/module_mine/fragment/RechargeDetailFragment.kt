/*
 * Reuses the gold-coin detail list unchanged except for its type, which is set to 2 here.
 */
package com.nornelix.module_mine.fragment

/**
 * 充值明细：已支付的订单，分页加载
 */
class RechargeDetailFragment : GoldCoinDetailFragment() {
    override val type = 2
}
