/*
 * Copies the "flag" int extra of the launching intent into IdentityAuthActivity when ARouter
 * injection runs.
 */
package com.nornelix.zhencheng.vip.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `IdentityAuthActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as IdentityAuthActivity
        // The field's current value is the default, so a missing extra keeps it.
        substitute.flag = substitute.intent.getIntExtra("flag", substitute.flag)
    }
}
