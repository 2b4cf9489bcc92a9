/*
 * Supplies BuyProductActivity with the gold-coin product list and a balance line. When no user is
 * cached, the balance reads 0.
 */
package com.nornelix.module_mine.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.nornelix.module_base.util.UserUtil

/**
 * 充值金币
 */
@Route(path = "/module_mine/getGoldCoin")
class GetGoldCoinActivity : BuyProductActivity("充值金币") {
    override fun products() = UserUtil.getGoldCoinList(this)

    override fun balance() = "金币余额：${UserUtil.getCurrentUser(this)?.goldCoin ?: 0}"
}
