/*
 * Copies the "url" and "title" intent extras of a CustomWebView into its public fields when
 * ARouter injection runs. The serialization service is looked up on each call, but both strings
 * are read straight from the intent.
 */
package com.nornelix.zhencheng.vip.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this class by the name "<target class>$$ARouter$$Autowired" and fills the intent extras in.
class `CustomWebView$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CustomWebView

        // A missing extra yields null and overwrites any value set earlier.
        substitute.url = substitute.intent.getStringExtra("url")
        substitute.title = substitute.intent.getStringExtra("title")
    }
}
