/*
 * Sends the text typed in the feedback box to the server and closes on success. Empty input is
 * refused with a prompt, and an error leaves the screen and the text as they are.
 */
package com.nornelix.module_mine.activity

import android.os.Bundle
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
 * 意见反馈
 */
@Route(path = "/module_mine/feedback")
class FeedbackActivity : BaseActivity() {
    override fun initLayout() = R.layout.activity_feedback

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TitleView>(R.id.titleView).setLeftClickListener { finish() }
        findViewById<android.view.View>(R.id.tv_submit).setOnClickListener {
            // The text is trimmed, so input made only of spaces counts as empty.
            val content = findViewById<EditText>(R.id.et_feedback).text.toString().trim()
            // When isFastClick reports a repeat tap, nothing happens, not even the empty-input
            // prompt.
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            if (content.isEmpty()) {
                centerShowWithGreyBg("请输入您的意见或建议")
                return@setOnClickListener
            }
            RequestUtil(this, RequestParamsUtil(this).feedback(content)).sendRequest("feedback", object : RequestUtil.IRequestListener {
                override fun onRequestSuccess(data: String) {
                    centerShowWithGreyBg("提交成功，感谢您的反馈")
                    // The screen closes only after the server accepts the feedback.
                    finish()
                }

                override fun onRequestError() {}
            })
        }
    }

    companion object {
        fun launch() {
            ARouter.getInstance().build("/module_mine/feedback").navigation()
        }
    }
}
