/*
 * Cancelling the account needs a non-empty reason and a confirmation in a modal dialog; only then
 * is the request sent. Everything after that waits for the server's success reply. On success it
 * calls IMUtil.logout and wipes the cache. It then posts three close events and routes to the
 * login-or-browse page before finishing itself. A failed request leaves the session and the local
 * data as they were.
 */
package com.nornelix.module_mine.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.dialog.PromptDialog
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.IMUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_mine.R
import org.greenrobot.eventbus.EventBus

/**
 * 注销账号：填写原因并确认后，后台删除账号；本地数据清除，设置页随事件 21 关闭，回到登录页
 */
@Route(path = "/module_mine/logout")
class LogoutActivity : BaseActivity() {
    override fun initLayout() = R.layout.activity_logout

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TitleView>(R.id.titleView).setLeftClickListener { finish() }
        findViewById<View>(R.id.tv_submit).setOnClickListener {
            val reason = findViewById<EditText>(R.id.et_reason).text.toString().trim()
            // Fast taps are dropped before any toast or dialog appears.
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            // The reason is trimmed first, so input made only of spaces counts as empty.
            if (reason.isEmpty()) {
                centerShowWithGreyBg(getString(R.string.logout_reason))
                return@setOnClickListener
            }
            val dialog = PromptDialog()
            // Back press and outside touches can't dismiss the dialog; only its two buttons close
            // it.
            dialog.setCancelable(false)
            dialog.setTitle("提示")
            dialog.setMessage(getString(R.string.logout_tips))
            dialog.setCancel("取消")
            dialog.setConfirm("确认注销")
            dialog.setCancelClickListener(View.OnClickListener { dialog.dismiss() })
            dialog.setConfirmClickListener(View.OnClickListener {
                dialog.dismiss()
                // The reason captured when submit was tapped is what gets sent.
                cancelAccount(reason)
            })
            dialog.show(supportFragmentManager, "logout")
        }
    }

    private fun cancelAccount(reason: String) {
        RequestUtil(this, RequestParamsUtil(this).cancelAccount(reason)).sendRequest("cancelAccount", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                IMUtil.logout()
                // The cache is cleared only after the server confirms, so a failed request keeps
                // the local login.
                CacheUtil.clearAllData(this@LogoutActivity)
                // The three events are posted before the route below, so screens listening for
                // them can close while the login page opens.
                EventBus.getDefault().post(MessageEvent(MessageEvent.CLOSE_SETTING, null))
                EventBus.getDefault().post(MessageEvent(MessageEvent.CLOSE_LOGIN_OR_REGISTER_PAGE, null))
                EventBus.getDefault().post(MessageEvent(MessageEvent.CLOSE_MAIN_PAGE, null))
                ARouter.getInstance().build("/app/loginOrStrollAround").navigation()
                finish()
            }

            override fun onRequestError() {}
        })
    }

    companion object {
        /**
         * Routes by path, so callers need no Context.
         */
        fun launch() {
            ARouter.getInstance().build("/module_mine/logout").navigation()
        }
    }
}
