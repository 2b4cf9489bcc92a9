/*
 * Explains real-name verification and lets the user either leave this screen or skip ahead to the
 * main screen. Skipping posts FINISH_IDENTITY_AUTH before it opens the main screen, then closes
 * this one. The back arrow and the cancel button only close this screen, which returns the user to
 * whatever screen opened it.
 */
package com.nornelix.zhencheng.vip.authentication

import android.os.Bundle
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.widget.TitleView
import com.nornelix.zhencheng.vip.R
import com.nornelix.zhencheng.vip.activity.MainActivity
import org.greenrobot.eventbus.EventBus

/**
 * 实名制说明：可以回去认证，或暂不认证先进入首页（事件 30 关闭认证页）
 */
@Route(path = "/app/realNameAuth")
class RealNameAuthenticationActivity : BaseActivity() {
    override fun initLayout() = R.layout.activity_real_name_auth

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TitleView>(R.id.titleView).setLeftClickListener { finish() }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            EventBus.getDefault().post(MessageEvent(MessageEvent.FINISH_IDENTITY_AUTH, null))
            MainActivity.launch()
            finish()
        }
    }

    companion object {
        fun launch() {
            ARouter.getInstance().build("/app/realNameAuth").navigation()
        }
    }
}
