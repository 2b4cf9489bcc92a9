/*
 * Copies the "title" and "content" string extras of the launching intent into the matching
 * WebsiteActivity fields. A missing extra sets its field to null, replacing the empty default.
 */
package com.nornelix.module_mine.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WebsiteActivity$$ARouter$$Autowired`: ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: WebsiteActivity = target as WebsiteActivity
    substitute.title = substitute.getIntent().getStringExtra("title")
    substitute.content = substitute.getIntent().getStringExtra("content")
  }
}
