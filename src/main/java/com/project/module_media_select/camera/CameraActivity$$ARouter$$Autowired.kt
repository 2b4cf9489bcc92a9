/*
 * Copies the "CaptureMode" intent extra into CameraActivity.captureMode when ARouter injection
 * runs, and also fetches a SerializationService from ARouter.
 */
package com.project.module_media_select.camera

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CameraActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(`object`: Any) {
    serializationService =
        ARouter.getInstance().navigation(SerializationService::class.java);
    val target = `object` as CameraActivity
    // The field's current value is the fallback, so a launch without the extra keeps
    // BUTTON_STATE_BOTH.
    target.captureMode = target.intent.getIntExtra("CaptureMode", target.captureMode);
  }
}
