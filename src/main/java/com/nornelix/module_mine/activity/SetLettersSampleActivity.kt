/*
 * Edits the letter sample stored on the current user. Unlike the other profile screens, it builds
 * the request body itself: ParamsUtil packages the public params plus letterSample. The body goes
 * through an ApiService created here, together with the auth token. On success the cached user's
 * letterSample is updated and stored again, so the letter page's prefill picks it up.
 */
package com.nornelix.module_mine.activity

import android.os.Bundle
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.hzy.request.Request
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.service.ApiService
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_mine.R

/**
 * 信件范文：一键发信时发出的内容
 */
@Route(path = "/module_mine/setLettersSample")
class SetLettersSampleActivity : BaseActivity() {
    override fun initLayout() = R.layout.activity_set_letters_sample

    override fun initView(savedInstanceState: Bundle?) {
        val input = findViewById<EditText>(R.id.et_letter)
        // With no cached user or no sample, the box starts empty.
        input.setText(UserUtil.getCurrentUser(this)?.letterSample)
        findViewById<TitleView>(R.id.titleView).apply {
            setLeftClickListener { finish() }
            setRightClickListener {
                // The text goes in untrimmed and may be empty; nothing here rejects it.
                val body = ParamsUtil.packageParams(ParamsUtil.getPublicParams(this@SetLettersSampleActivity).apply { put("letterSample", input.text.toString()) })
                val request = Request.Builder().baseUrl("https://api.app.example/").create(ApiService::class.java)
                // The token from UserUtil is sent along with the packaged body.
                RequestUtil(this@SetLettersSampleActivity, request.updateBaseInfo(UserUtil.getAuthToken(this@SetLettersSampleActivity), body))
                    .sendRequest("updateBaseInfo", object : RequestUtil.IRequestListener {
                        override fun onRequestSuccess(data: String) {
                            // Skipped when no user is cached; the toast and finish still happen.
                            UserUtil.getCurrentUser(this@SetLettersSampleActivity)?.let {
                                it.letterSample = input.text.toString()
                                CacheUtil.putObject(this@SetLettersSampleActivity, "currentUser", it)
                            }
                            centerShowWithGreyBg("保存成功")
                            finish()
                        }

                        override fun onRequestError() {}
                    })
            }
        }
    }

    companion object {
        fun launch() {
            ARouter.getInstance().build("/module_mine/setLettersSample").navigation()
        }
    }
}
