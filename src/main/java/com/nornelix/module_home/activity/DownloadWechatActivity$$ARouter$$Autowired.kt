/*
 * Fills DownloadWechatActivity.user from the launching intent: inject looks up ARouter's
 * SerializationService and has it parse the "user" string extra into a User. If no such service is
 * registered, the field is left untouched and only an error is logged.
 */
package com.nornelix.module_home.activity

import android.util.Log

import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.bean.User

class `DownloadWechatActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws if inject receives anything other than a DownloadWechatActivity.
    val substitute = target as DownloadWechatActivity
    val service = serializationService

    if (null != service) {
      substitute.user = service.parseObject<User>(substitute.intent.getStringExtra("user"), object : TypeWrapper<User>() {}.type)
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'user' in class 'DownloadWechatActivity' , then you should implement 'SerializationService' to support object auto inject!")
    }
  }
}
