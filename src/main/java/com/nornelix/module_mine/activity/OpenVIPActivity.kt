package com.nornelix.module_mine.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.nornelix.module_base.util.UserUtil

/**
 * 开通会员
 */
@Route(path = "/module_mine/openVip")
class OpenVIPActivity : BuyProductActivity("开通会员") {
    override fun products() = UserUtil.getVipList(this)

    override fun balance() = if (UserUtil.getCurrentUser(this)?.vipStatus == 1) "您已是会员，可续费" else "开通会员，上推荐、免费下载微信"
}
