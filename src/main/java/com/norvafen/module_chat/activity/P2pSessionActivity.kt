/*
 * Runs a one-to-one chat with the user passed as JSON in the "user" extra. History is fetched on a
 * worker thread and live messages arrive through a NIMClient observer. Both of these, and every
 * message the server confirms as sent, go through show, which appends to the messages list behind
 * the adapter. A picture is chosen, uploaded to Qiniu, and sent as an image message whose content
 * is the upload key. The observer is registered in initView after user is set and removed in
 * onDestroy.
 */
package com.norvafen.module_chat.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.hzy.selector.MediaSelector
import com.hzy.selector.resolver.Const
import com.hzy.selector.util.GlideUtil
import com.norvafen.module_chat.R
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.recyclerview.holder.BaseHolder
import com.nornelix.module_base.util.CameraUtil
import com.nornelix.module_base.util.QiNiuUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_base.widget.TitleView
import kotlin.concurrent.thread

/**
 * 和一位用户聊天：历史消息、收到的新消息，发送文字和图片；点图片看大图
 */
@Route(path = "/module_chat/p2pSession")
class P2pSessionActivity : BaseActivity() {
    /**
     * Only ever appended to, in the order messages reach show; the adapter reads it by position.
     */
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
        // user must be set before the receiver is registered below, because the receiver reads it.
        user = JSON.parseObject(intent.getStringExtra("user"), User::class.java)
        findViewById<TitleView>(R.id.titleView).apply {
            setTitleText(user.nickname ?: "")
            setLeftClickListener { finish() }
        }
        list = findViewById(R.id.rv_messages)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = object : BaseAdapter<IMMessage>(this, R.layout.item_message, messages) {
            override fun convert(holder: BaseHolder, position: Int) {
                val message = messages[position]
                val text = holder.getView(R.id.tv_content) as TextView
                val picture = holder.getView(R.id.iv_picture) as ImageView
                // For an image message, content is the picture key that GlideUtil loads and the
                // preview route receives, so the text view is blanked and hidden.
                val isPicture = message.msgType == "image"
                text.text = if (isPicture) "" else message.content
                text.visibility = if (isPicture) View.GONE else View.VISIBLE
                picture.visibility = if (isPicture) View.VISIBLE else View.GONE
                if (isPicture) {
                    GlideUtil.loadImage(this@P2pSessionActivity, message.content ?: "", picture)
                    picture.setOnClickListener {
                        ARouter.getInstance().build("/module_chat/chatPreviewImage").withString("imageUrl", message.content).navigation()
                    }
                }
                // Messages from the other user sit at the start edge and the reader's own messages
                // sit at the end.
                val gravity = if (message.fromAccount == user.userId) Gravity.START else Gravity.END
                (text.layoutParams as LinearLayout.LayoutParams).gravity = gravity
                (picture.layoutParams as LinearLayout.LayoutParams).gravity = gravity
            }
        }
        NIMClient.observeReceiveMessage(receiver, true)
        // The history query runs off the main thread, and its result is shown back on the UI
        // thread because show touches the adapter.
        thread {
            val history = NIMClient.queryHistory(user.userId!!)
            runOnUiThread { show(history) }
        }
        NIMClient.clearUnreadCount(user.userId!!)
        val input = findViewById<EditText>(R.id.et_message)
        findViewById<TextView>(R.id.tv_send).setOnClickListener {
            // Blank input sends nothing. The box is cleared only once the server accepts the
            // message, so text that failed to send stays there for a retry.
            if (input.text.isBlank()) return@setOnClickListener
            send(IMMessage().apply { content = input.text.toString() }) { input.setText("") }
        }
        // The chosen picture comes back through onActivityResult.
        findViewById<TextView>(R.id.tv_picture).setOnClickListener { CameraUtil.choosePicture(this, false, 1) }
    }

    private fun send(message: IMMessage, sent: () -> Unit) {
        // The session is addressed to the other user's account.
        message.sessionId = user.userId
        // A null reply means the send failed. Otherwise the server's reply, not the local message,
        // is the copy that gets appended.
        NIMClient.sendMessage(message) { reply ->
            if (reply == null) centerShowWithGreyBg("发送失败") else {
                sent()
                show(listOf(reply))
            }
        }
    }

    /** A picture chosen to send: uploaded, then sent as a picture message with its upload key. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must match the media selector's, so results from other screens are ignored.
        if (resultCode != Const.CODE_RESULT_MEDIA || requestCode != Const.CODE_REQUEST_MEDIA) return
        val path = MediaSelector.obtainMediaFile(data)?.firstOrNull()?.filePath ?: return
        // A null key means the upload failed. The picture message carries only the key, and its
        // sent callback is empty because there is no input to clear.
        QiNiuUtil.uploadImage(this, path) { key, _ ->
            if (key != null) send(IMMessage().apply { content = key; msgType = "image" }) {} else centerShowWithGreyBg("发送失败")
        }
    }

    private fun show(more: List<IMMessage>) {
        // The whole list is redrawn and then scrolled to the newest message.
        messages.addAll(more)
        list.adapter?.notifyDataSetChanged()
        list.scrollToPosition(messages.size - 1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the same observer instance, so it stops receiving messages once the screen
        // is gone.
        NIMClient.observeReceiveMessage(receiver, false)
    }
}
