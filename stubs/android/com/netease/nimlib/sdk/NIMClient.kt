// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves. The IM service cannot be had
// here, so this small client does its work through the backend stand-in (the "zhencheng.backend" setting): it logs
// an account in with its IM token, polls for the account's online status, custom notifications, messages and unread
// count, and hands each to the registered observers on the main thread; it sends messages and reads a conversation. A login of the same account elsewhere makes the
// backend report KICKOUT, after which the client stops (StatusCode.wontAutoLogin()).
package com.netease.nimlib.sdk

import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.IMMessage
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.util.concurrent.CopyOnWriteArrayList

enum class StatusCode {
    UNLOGIN, NET_BROKEN, LOGINING, LOGINED, KICKOUT, PWD_ERROR;

    fun wontAutoLogin() = this == KICKOUT || this == PWD_ERROR
}

object NIMClient {
    private val http = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())
    private val statusObservers = CopyOnWriteArrayList<Observer<StatusCode>>()
    private val notificationObservers = CopyOnWriteArrayList<Observer<CustomNotification>>()
    private val messageObservers = CopyOnWriteArrayList<Observer<List<IMMessage>>>()
    private var session: String? = null
    private var account: String? = null

    @Volatile
    var status = StatusCode.UNLOGIN
        private set

    @Volatile
    var totalUnreadCount = 0
        private set

    /** Starts the client; with the login info of a signed-in user it logs in at once, as the SDK's auto-login does. */
    fun init(loginInfo: LoginInfo?) {
        if (loginInfo?.account != null) login(loginInfo)
    }

    fun login(info: LoginInfo) {
        val backend = System.getProperty("zhencheng.backend") ?: return
        val current = "${info.account}:${System.nanoTime()}"
        session = current
        account = info.account
        setStatus(StatusCode.LOGINING)
        Thread {
            val answer = call("$backend/im/login", JSON.toJSONString(mapOf("account" to info.account, "token" to info.token, "session" to current)))
            if (answer?.getIntValue("code") != 200) return@Thread setStatus(if (answer == null) StatusCode.NET_BROKEN else StatusCode.PWD_ERROR)
            setStatus(StatusCode.LOGINED)
            while (session == current) {
                val poll = call("$backend/im/poll", JSON.toJSONString(mapOf("account" to info.account, "session" to current)))?.getJSONObject("data")
                if (poll == null) {
                    Thread.sleep(1000)
                    continue
                }
                totalUnreadCount = poll.getIntValue("unread")
                poll.getJSONArray("notifications").forEach { content ->
                    main.post { notificationObservers.forEach { it.onEvent(CustomNotification(content.toString())) } }
                }
                val received = poll.getJSONArray("messages").toJavaList(IMMessage::class.java)
                if (received.isNotEmpty()) main.post { messageObservers.forEach { it.onEvent(received) } }
                if (poll.getString("status") == "KICKOUT" && session == current) {
                    session = null
                    setStatus(StatusCode.KICKOUT)
                }
                Thread.sleep(300)
            }
        }.apply { isDaemon = true }.start()
    }

    fun logout() {
        session = null
        setStatus(StatusCode.UNLOGIN)
    }

    /** Sends a message to message.sessionId; the sent message, or null when it failed, comes to the callback. */
    fun sendMessage(message: IMMessage, callback: (IMMessage?) -> Unit) = Thread {
        val sent = call("send", mapOf("to" to message.sessionId, "text" to message.content, "type" to message.msgType))
        main.post { callback(sent?.getJSONObject("data")?.toJavaObject(IMMessage::class.java)) }
    }.start()

    /** The conversation with another account, oldest first (a blocking call: not on the main thread). */
    fun queryHistory(with: String): List<IMMessage> =
        call("history", mapOf("with" to with))?.getJSONArray("data")?.toJavaList(IMMessage::class.java) ?: listOf()

    /** Marks the conversation with another account read. */
    fun clearUnreadCount(with: String) = Thread { call("read", mapOf("with" to with)) }.start()

    fun observeReceiveMessage(observer: Observer<List<IMMessage>>, register: Boolean) {
        if (register) messageObservers.addIfAbsent(observer) else messageObservers.remove(observer)
    }

    fun observeOnlineStatus(observer: Observer<StatusCode>, register: Boolean) {
        if (register) statusObservers.addIfAbsent(observer) else statusObservers.remove(observer)
    }

    fun observeCustomNotification(observer: Observer<CustomNotification>, register: Boolean) {
        if (register) notificationObservers.addIfAbsent(observer) else notificationObservers.remove(observer)
    }

    private fun setStatus(code: StatusCode) {
        status = code
        main.post { statusObservers.forEach { it.onEvent(code) } }
    }

    private fun call(name: String, params: Map<String, Any?>): com.alibaba.fastjson.JSONObject? {
        val backend = System.getProperty("zhencheng.backend") ?: return null
        return call("$backend/im/$name", JSON.toJSONString(params + mapOf("account" to account, "session" to session)))
    }

    private fun call(url: String, json: String) = try {
        http.newCall(Request.Builder().url(url).post(RequestBody.create(MediaType.get("application/json"), json)).build())
            .execute().use { JSON.parseObject(it.body()!!.string()) }
    } catch (e: Exception) {
        null
    }
}
