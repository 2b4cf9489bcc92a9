/*
 * Edits the user's introduction, prefilled from the cached user and saved through updateBaseInfo.
 * On success the new text is written into the cached user, which is stored again under
 * currentUser. That happens before the event is posted and the page closes, so later reads of the
 * cache already see the change.
 */
package com.nornelix.module_mine.activity

import android.os.Bundle
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_mine.R
import org.greenrobot.eventbus.EventBus

/**
 * 自我介绍：保存后以事件 5 把新的介绍交给编辑资料页
 */
@Route(path = "/module_mine/selfIntroduction")
class SelfIntroductionActivity : BaseActivity() {
    override fun initLayout() = R.layout.activity_self_introduction

    override fun initView(savedInstanceState: Bundle?) {
        val input = findViewById<EditText>(R.id.et_introduce)
        // With no cached user, the box starts empty.
        input.setText(UserUtil.getCurrentUser(this)?.introduce)
        findViewById<TitleView>(R.id.titleView).apply {
            setLeftClickListener { finish() }
            setRightClickListener {
                val introduce = input.text.toString().trim()
                // The trimmed text must be non-empty, so input made only of spaces is rejected
                // here.
                if (introduce.isEmpty()) {
                    centerShowWithGreyBg("请填写自我介绍")
                    return@setRightClickListener
                }
                // Only introduce goes in the map, so no other profile field is sent.
                RequestUtil(this@SelfIntroductionActivity, RequestParamsUtil(this@SelfIntroductionActivity).updateBaseInfo(mapOf("introduce" to introduce)))
                    .sendRequest("updateBaseInfo", object : RequestUtil.IRequestListener {
                        override fun onRequestSuccess(data: String) {
                            // Skipped when no user is cached; the event is still posted.
                            UserUtil.getCurrentUser(this@SelfIntroductionActivity)?.let {
                                it.introduce = introduce
                                CacheUtil.putObject(this@SelfIntroductionActivity, "currentUser", it)
                            }
                            // The trimmed text itself is the payload, so receivers don't need to
                            // read the cache again.
                            EventBus.getDefault().post(MessageEvent(MessageEvent.UPDATE_SELFT_INTRODUCTION, introduce))
                            finish()
                        }

                        override fun onRequestError() {}
                    })
            }
        }
    }

    companion object {
        fun launch() {
            ARouter.getInstance().build("/module_mine/selfIntroduction").navigation()
        }
    }
}
