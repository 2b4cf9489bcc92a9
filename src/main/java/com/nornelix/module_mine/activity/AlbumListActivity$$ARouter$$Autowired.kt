/*
 * Copies the "imageList" intent extra into an AlbumListActivity's albumList when ARouter injects
 * the activity, after fetching the SerializationService through ARouter navigation. inject is the
 * only entry point, and it expects an AlbumListActivity whose intent is already set.
 */
package com.nornelix.module_mine.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter finds this injector by the class name of the target plus "$$ARouter$$Autowired".
 */
class `AlbumListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        // The service is looked up again on every inject call, replacing whatever value the field
        // held before.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // Throws if the target is not an AlbumListActivity.
        val target: AlbumListActivity = `object` as AlbumListActivity
        // A missing "imageList" extra keeps the empty list the activity starts with.
        @Suppress("UNCHECKED_CAST")
        target.albumList = target.intent.getSerializableExtra("imageList") as ArrayList<String>? ?: target.albumList

    }
}
