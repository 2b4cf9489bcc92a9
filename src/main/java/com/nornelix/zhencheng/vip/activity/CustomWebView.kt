/*
 * Shows a web page in an activity. initView first pulls url and title from the launching intent
 * through ARouter injection and sets the title bar. It then builds an AgentWeb inside the webview
 * container and loads url. The lifecycle overrides forward resume, pause and destroy to that
 * AgentWeb.
 */
package com.nornelix.zhencheng.vip.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.just.agentweb.AgentWeb
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.zhencheng.vip.R
import kotlinx.android.synthetic.main.activity_webview.*

class CustomWebView : BaseActivity() {
    @JvmField
    var url: String? = null
    @JvmField
    var title: String? = null

    var mAgentWeb: AgentWeb? = null

    override fun initLayout() = R.layout.activity_webview

    override fun initView(savedInstanceState: Bundle?) {
        // This call must come before title and url are read, because both stay null until
        // injection fills them.
        ARouter.getInstance().inject(this)
        if (!TextUtils.isEmpty(title)) {
            titleView.setTitleText(title ?: "")
        }

        // The -1, -1 layout params are MATCH_PARENT both ways, so the page fills the container.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(webview, LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
            .go(url)
    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }
}
