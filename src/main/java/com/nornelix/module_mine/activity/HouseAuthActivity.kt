package com.nornelix.module_mine.activity

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 房产认证
 */
@Route(path = "/module_mine/houseAuth")
class HouseAuthActivity : CertAuthActivity("buyHouse", "房产认证", listOf("buyHouseCity" to "请输入房产所在城市", "buyHouseCertType" to "请输入证件类型，如房产证"))
