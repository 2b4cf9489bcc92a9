/*
 * Copies the "userId" string extra from a UserDetailActivity's launching Intent into its userId
 * property whenever ARouter calls inject on the activity.
 */
package com.nornelix.module_home.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `UserDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if inject receives any other type.
        val substitute = target as UserDetailActivity
        // Sets userId to null when the Intent lacks a "userId" extra.
        substitute.userId = substitute.intent.getStringExtra("userId")
    }
}
