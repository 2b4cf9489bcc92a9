/*
 * Sets up the app's libraries when the process starts. It first registers the ARouter route
 * indexes by reflection, then initialises ARouter, TalkingData and the NetEase IM client, and
 * finally stores the Qiniu upload manager for later uploads.
 */
package com.nornelix.zhencheng.vip

import android.app.Application
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.nimlib.sdk.NIMClient
import com.nornelix.module_base.util.AppsUtil
import com.nornelix.module_base.util.QiNiuUtil
import com.nornelix.module_base.util.UserUtil
import com.qiniu.android.storage.UploadManager
import com.tendcloud.tenddata.TCAgent

class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // 路由表的索引：没有 dex 可读时，经由 ARouter 插件调用的注册入口登记
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        // Each index name is appended to the routes prefix: Root$$module_chat becomes
        // com.alibaba.android.arouter.routes.ARouter$$Root$$module_chat.
        ROUTE_INDEXES.forEach { register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$it") }
        ARouter.init(this)
        TCAgent.init(this, "", AppsUtil.getChannelName(this))
        NIMClient.init(UserUtil.getIMLoginInfo(this))
        mUploadManager = QiNiuUtil.uploadManager
    }

    companion object {
        private val ROUTE_INDEXES = arrayOf("Root\$\$arouterapi", "Providers\$\$arouterapi", "Root\$\$custom", "Providers\$\$custom",
            "Root\$\$module_media", "Root\$\$module_chat",
            "Root\$\$module_home", "Root\$\$module_search", "Root\$\$module_mine", "Root\$\$app")

        /**
         * Set in onCreate, so reading it before then throws UninitializedPropertyAccessException.
         */
        lateinit var mUploadManager: UploadManager
    }
}
