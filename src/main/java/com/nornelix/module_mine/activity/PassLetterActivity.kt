/*
 * Sends a letter to the user named by the userId extra. The text box is prefilled with the cached
 * letter sample, so the user can send it as-is or edit it first. Sending starts from the title
 * bar's right button; on success it shows a toast and closes.
 */
package com.nornelix.module_mine.activity

import android.os.Bundle
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.FastClickUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_mine.R

/**
 * 写信：给 userId 的用户写一封信，先填入自己的信件范文
 */
@Route(path = "/module_mine/passLetter")
class PassLetterActivity : BaseActivity() {
    override fun initLayout() = R.layout.activity_pass_letter

    override fun initView(savedInstanceState: Bundle?) {
        // Read once and passed on unchanged; it is null if the caller left it out.
        val userId = intent.getStringExtra("userId")
        val input = findViewById<EditText>(R.id.et_letter)
        // With no cached user or no sample, the box starts empty.
        input.setText(UserUtil.getCurrentUser(this)?.letterSample)
        findViewById<TitleView>(R.id.titleView).apply {
            setLeftClickListener { finish() }
            setRightClickListener {
                val content = input.text.toString().trim()
                // The content is read first; fast taps and text that is empty after trimming are
                // then rejected before any request.
                if (FastClickUtil.isFastClick()) return@setRightClickListener
                if (content.isEmpty()) {
                    centerShowWithGreyBg(getString(R.string.set_letters_add_hint))
                    return@setRightClickListener
                }
                RequestUtil(this@PassLetterActivity, RequestParamsUtil(this@PassLetterActivity).sendLetter(userId, content))
                    .sendRequest("sendLetter", object : RequestUtil.IRequestListener {
                        override fun onRequestSuccess(data: String) {
                            centerShowWithGreyBg("发送成功")
                            finish()
                        }

                        override fun onRequestError() {}
                    })
            }
        }
    }
}
