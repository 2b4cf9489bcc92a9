package com.nornelix.module_mine.activity

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 职业认证
 */
@Route(path = "/module_mine/jobAuth")
class JobAuthActivity : CertAuthActivity("occu", "职业认证", listOf("occupation" to "请输入职业", "occuPosition" to "请输入职位"))
