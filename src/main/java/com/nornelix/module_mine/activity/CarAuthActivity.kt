package com.nornelix.module_mine.activity

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 车辆认证
 */
@Route(path = "/module_mine/carAuth")
class CarAuthActivity : CertAuthActivity("buyCar", "车辆认证", listOf("buyCarBrand" to "请输入车辆品牌", "buyCarCertType" to "请输入证件类型，如行驶证"))
