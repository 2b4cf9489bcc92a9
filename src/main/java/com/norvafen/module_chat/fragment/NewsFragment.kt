/*
 * Opens the record lists on the message tab and keeps the unread count on the bottom badge
 * current. The count is posted on every incoming message batch, through an IM observer registered
 * in initView and removed in onDestroy. It is posted again on each resume.
 */
package com.norvafen.module_chat.fragment

import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.fragment.BaseFragment
import com.nornelix.module_base.util.IMUtil
import com.nornelix.module_base.util.UserUtil
import com.norvafen.module_chat.R
import org.greenrobot.eventbus.EventBus

/**
 * 消息页：喜欢、邀请、微信和看过我的记录入口，并把未读数交给底部角标（事件 20）
 */
class NewsFragment : BaseFragment() {
    /** Each message that arrives changes the unread count, which the badge follows. */
    private val unreadCounter = Observer<List<IMMessage>> { EventBus.getDefault().post(MessageEvent(MessageEvent.UPDATE_UNREAD_COUNT, IMUtil.getTotalUnreadCount())) }

    override fun initLayout() = R.layout.fragment_news

    override fun initView() {
        IMUtil.observeReceiveMessage(unreadCounter, true)
        // Each id maps to a lambda that builds the route, so every tap builds a fresh Postcard.
        // Taps while signed out do nothing. The two like-record entries share a path and differ
        // only in the flag, 1 or 2.
        mapOf(
            R.id.tv_like_me to { ARouter.getInstance().build("/module_chat/likeRecord").withInt("flag", 1) },
            R.id.tv_i_like to { ARouter.getInstance().build("/module_chat/likeRecord").withInt("flag", 2) },
            R.id.tv_invited to { ARouter.getInstance().build("/module_chat/invitedRecord") },
            R.id.tv_wechat to { ARouter.getInstance().build("/module_chat/addedWechatRecord") },
            R.id.tv_read_me to { ARouter.getInstance().build("/module_chat/readMe") }
        ).forEach { (id, route) ->
            requireView().findViewById<TextView>(id).setOnClickListener { if (UserUtil.isLogin(requireContext())) route().navigation() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resuming repeats the post, so the badge picks up messages read on other screens, such as
        // a chat screen clearing its count.
        EventBus.getDefault().post(MessageEvent(MessageEvent.UPDATE_UNREAD_COUNT, IMUtil.getTotalUnreadCount()))
    }

    override fun onDestroy() {
        super.onDestroy()
        IMUtil.observeReceiveMessage(unreadCounter, false)
    }
}
