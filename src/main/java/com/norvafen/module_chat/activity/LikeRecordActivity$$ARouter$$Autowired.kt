/*
 * Copies the "flag" extra of the launching intent into LikeRecordActivity.flag when ARouter
 * injects that activity.
 */
package com.norvafen.module_chat.activity

import androidx.annotation.Keep
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Fills the @Autowired fields of LikeRecordActivity from its launching intent
@Keep
class `LikeRecordActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: LikeRecordActivity = target as LikeRecordActivity
    // The field's current value is passed as the default, so with no "flag" extra the activity
    // keeps its initial value of 1.
    substitute.flag = substitute.intent.getIntExtra("flag", substitute.flag)
  }
}
