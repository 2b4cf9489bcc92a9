/*
 * Copies launch extras from the intent into a MainActivity's fields, so the activity can read them
 * as plain fields. The two int fields keep their current values as defaults when the extra is
 * missing.
 */
package com.nornelix.zhencheng.vip.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MainActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MainActivity
        substitute.loadUserInfo = substitute.intent.getIntExtra("loadUserInfo", substitute.loadUserInfo)
        substitute.checkedMenuPosition = substitute.intent.getIntExtra("checkedMenuPosition", substitute.checkedMenuPosition)
        // Unlike the int extras above, this has no default, so a missing extra leaves the field
        // null.
        substitute.fromCommitAuthApplicationPage = substitute.intent.getStringExtra("/app/commitAuthApplication")
    }
}
