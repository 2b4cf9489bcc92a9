/*
 * Restores the `video` field of a VideoAuthActivity from its launching intent. The `video` string
 * extra is parsed into a VideoBean through ARouter's SerializationService. If no such service is
 * registered, an error is logged and the field keeps its current value. The target must be a
 * VideoAuthActivity, or the cast throws.
 */
package com.nornelix.module_mine.activity

import android.util.Log

import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.bean.VideoBean

class `VideoAuthActivity$$ARouter$$Autowired`: ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: VideoAuthActivity = target as VideoAuthActivity
    if (null != serializationService) {
      substitute.video =
          serializationService!!.parseObject(substitute.getIntent().getStringExtra("video"), object : TypeWrapper<VideoBean>(){}.getType())
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'video' in class 'VideoAuthActivity' , then you should implement 'SerializationService' to support object auto inject!")
    }
  }
}
