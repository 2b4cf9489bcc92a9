/*
 * Edits the WeChat number and its visibility together. Both are read from the cached user on open,
 * sent in one updateBaseInfo call on save, and written back to the cached user on success. The
 * number must be non-empty after trimming.
 */
package com.nornelix.module_mine.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Switch
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_mine.R

/**
 * 微信设置：微信号，以及是否向别人展示（wxUpLowerStatus 1 展示，0 下架）
 */
@Route(path = "/module_mine/wechatSetting")
class WechatSettingActivity : BaseActivity() {
    override fun initLayout() = R.layout.activity_wechat_setting

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TitleView>(R.id.titleView).setLeftClickListener { finish() }
        val number = findViewById<EditText>(R.id.et_wechat_number)
        val show = findViewById<Switch>(R.id.sw_wechat_show)
        // Read once; the screen doesn't refresh if the cache changes while it is open.
        val user = UserUtil.getCurrentUser(this)
        number.setText(user?.wxNumber)
        // Only an explicit 0 starts the switch off; a missing user or a null status shows it on.
        show.isChecked = user?.wxUpLowerStatus != 0
        findViewById<View>(R.id.tv_save).setOnClickListener {
            val wxNumber = number.text.toString().trim()
            // Fast taps and empty numbers are both rejected before any request.
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            if (wxNumber.isEmpty()) {
                centerShowWithGreyBg("请输入微信号")
                return@setOnClickListener
            }
            // Computed before the request, so the same value is both sent and cached.
            val wxUpLowerStatus = if (show.isChecked) 1 else 0
            RequestUtil(this, RequestParamsUtil(this).updateBaseInfo(mapOf("wxNumber" to wxNumber, "wxUpLowerStatus" to wxUpLowerStatus)))
                .sendRequest("updateBaseInfo", object : RequestUtil.IRequestListener {
                    override fun onRequestSuccess(data: String) {
                        // Skipped when no user is cached; the toast and finish still happen.
                        UserUtil.getCurrentUser(this@WechatSettingActivity)?.let {
                            it.wxNumber = wxNumber
                            it.wxUpLowerStatus = wxUpLowerStatus
                            CacheUtil.putObject(this@WechatSettingActivity, "currentUser", it)
                        }
                        centerShowWithGreyBg("保存成功")
                        finish()
                    }

                    override fun onRequestError() {}
                })
        }
    }

    companion object {
        fun launch() {
            ARouter.getInstance().build("/module_mine/wechatSetting").navigation()
        }
    }
}
