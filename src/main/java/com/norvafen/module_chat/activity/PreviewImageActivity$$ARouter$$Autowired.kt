/*
 * Copies the "imageUrl" extra of the launching intent into PreviewImageActivity.imageUrl when
 * ARouter injects that activity.
 */
package com.norvafen.module_chat.activity

import androidx.annotation.Keep
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Fills the @Autowired fields of PreviewImageActivity from its launching intent
@Keep
class `PreviewImageActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: PreviewImageActivity = target as PreviewImageActivity
    // getStringExtra returns null when the extra is absent, which leaves imageUrl null and the
    // preview without an image.
    substitute.imageUrl = substitute.intent.getStringExtra("imageUrl")
  }
}
