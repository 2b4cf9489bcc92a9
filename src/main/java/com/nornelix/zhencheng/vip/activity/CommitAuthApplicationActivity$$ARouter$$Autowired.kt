/*
 * Fills CommitAuthApplicationActivity's flag from its launching intent when ARouter injects the
 * activity, and fetches the serialization service first.
 */
package com.nornelix.zhencheng.vip.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CommitAuthApplicationActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as CommitAuthApplicationActivity
    // With no "flag" extra, getIntExtra returns the field's current value, so the default 1 stays.
    substitute.flag = substitute.intent.getIntExtra("flag", substitute.flag)
  }
}
