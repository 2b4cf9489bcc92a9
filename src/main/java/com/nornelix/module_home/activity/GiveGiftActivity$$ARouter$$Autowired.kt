/*
 * Injects the routed "user" extra into GiveGiftActivity by getting a SerializationService from
 * ARouter and parsing the intent's "user" string into a User. If no such service is registered,
 * the field is left as it was and an error is logged.
 */
package com.nornelix.module_home.activity

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.bean.User

public class `GiveGiftActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        // The service is looked up again on each inject call, so a service registered after an
        // earlier call is still found.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as GiveGiftActivity
        val service = serializationService
        if (service != null) {
            substitute.user = service.parseObject<User>(substitute.intent.getStringExtra("user"), object : TypeWrapper<User>() {}.getType())
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'user' in class 'GiveGiftActivity' , then you should implement 'SerializationService' to support object auto inject!")
        }
    }
}
