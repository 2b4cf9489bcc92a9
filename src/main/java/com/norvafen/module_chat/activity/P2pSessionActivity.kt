package com.norvafen.module_chat.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.norvafen.module_chat.R
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.recyclerview.holder.BaseHolder
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_base.widget.TitleView
import kotlin.concurrent.thread

/**
 * 和一位用户聊天：历史消息、收到的新消息，发送文字
 */
@Route(path = "/module_chat/p2pSession")
class P2pSessionActivity : BaseActivity() {
    private val messages = mutableListOf<IMMessage>()
    private lateinit var user: User
    private lateinit var list: RecyclerView

    private val receiver = Observer<List<IMMessage>> { received ->
        val mine = received.filter { it.fromAccount == user.userId }
        if (mine.isNotEmpty()) {
            show(mine)
            NIMClient.clearUnreadCount(user.userId!!)
        }
    }

    override fun initLayout() = R.layout.activity_p2p_session

    override fun initView(savedInstanceState: Bundle?) {
        user = JSON.parseObject(intent.getStringExtra("user"), User::class.java)
        findViewById<TitleView>(R.id.titleView).apply {
            setTitleText(user.nickname ?: "")
            setLeftClickListener { finish() }
        }
        list = findViewById(R.id.rv_messages)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = object : BaseAdapter<IMMessage>(this, R.layout.item_message, messages) {
            override fun convert(holder: BaseHolder, position: Int) {
                val text = holder.getView(R.id.tv_content) as TextView
                text.text = messages[position].content
                (text.layoutParams as LinearLayout.LayoutParams).gravity =
                    if (messages[position].fromAccount == user.userId) Gravity.START else Gravity.END
            }
        }
        NIMClient.observeReceiveMessage(receiver, true)
        thread {
            val history = NIMClient.queryHistory(user.userId!!)
            runOnUiThread { show(history) }
        }
        NIMClient.clearUnreadCount(user.userId!!)
        val input = findViewById<EditText>(R.id.et_message)
        findViewById<TextView>(R.id.tv_send).setOnClickListener {
            if (input.text.isBlank()) return@setOnClickListener
            val message = IMMessage().apply {
                sessionId = user.userId
                content = input.text.toString()
            }
            NIMClient.sendMessage(message) { sent ->
                if (sent == null) centerShowWithGreyBg("发送失败") else {
                    input.setText("")
                    show(listOf(sent))
                }
            }
        }
    }

    private fun show(more: List<IMMessage>) {
        messages.addAll(more)
        list.adapter?.notifyDataSetChanged()
        list.scrollToPosition(messages.size - 1)
    }

    override fun onDestroy() {
        super.onDestroy()
        NIMClient.observeReceiveMessage(receiver, false)
    }
}
