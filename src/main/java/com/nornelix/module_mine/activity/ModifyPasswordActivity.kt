/*
 * All three password fields are checked locally, and the change is sent only when every check
 * passes. On success it shows a toast and closes the page. A server error leaves the page open
 * with the typed values.
 */
package com.nornelix.module_mine.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_mine.R

/**
 * 修改密码：原密码、新密码和确认新密码
 */
@Route(path = "/module_mine/modifyPassword")
class ModifyPasswordActivity : BaseActivity() {
    override fun initLayout() = R.layout.activity_modify_password

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TitleView>(R.id.titleView).setLeftClickListener { finish() }
        // Fast taps are dropped before any field is read.
        findViewById<View>(R.id.tv_submit).setOnClickListener { if (!FastClickUtil.isFastClick()) modifyPassword() }
    }

    private fun modifyPassword() {
        // All three values are trimmed, so leading or trailing spaces neither count toward the
        // six-character minimum nor get sent.
        val oldPassword = findViewById<EditText>(R.id.et_old_password).text.toString().trim()
        val password = findViewById<EditText>(R.id.et_new_password).text.toString().trim()
        val again = findViewById<EditText>(R.id.et_new_password_again).text.toString().trim()
        // The checks run in order and stop at the first failure, so only one message shows.
        // Example: old 'a', new 'abc12', again 'abc12' fails the length check (5 < 6) before the
        // match check is reached.
        when {
            oldPassword.isEmpty() -> centerShowWithGreyBg(getString(R.string.please_input_old_password))
            password.length < 6 -> centerShowWithGreyBg(getString(R.string.please_input_new_password))
            password != again -> centerShowWithGreyBg("两次输入的新密码不一致")
            else -> RequestUtil(this, RequestParamsUtil(this).modifyPassword(oldPassword, password))
                .sendRequest("modifyPassword", object : RequestUtil.IRequestListener {
                    override fun onRequestSuccess(data: String) {
                        centerShowWithGreyBg("密码修改成功")
                        finish()
                    }

                    override fun onRequestError() {}
                })
        }
    }

    companion object {
        fun launch() {
            ARouter.getInstance().build("/module_mine/modifyPassword").navigation()
        }
    }
}
