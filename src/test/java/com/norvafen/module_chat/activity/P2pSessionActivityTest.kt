/*
 * Checks P2pSessionActivity against the NIM client and TestBackend's im calls. The first test taps
 * tvChat on a home row for the other user, sends 你好, and polls the other user's phone session for
 * one unread message with that content. The second test opens the chat with the other user passed
 * as JSON and sends a picked photo. It then finds the photo in the other user's tablet history as
 * an image and expects a tap on the row's picture to start PreviewImageActivity with the message
 * content as imageUrl. Each test waits for NIMClient to report LOGINED before it sends.
 */
package com.norvafen.module_chat.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.nornelix.TestBackend
import com.nornelix.audited
import com.norvafen.module_chat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class P2pSessionActivityTest {
    @Test
    fun aMessageSentFromAHomeRowsChatReachesTheOtherUserUnread() {
        val me = TestBackend.audited("13800000041", "小聊")
        val other = TestBackend.audited("13800000042", "小天")
        TestBackend.call(other, "updateBaseInfo", mapOf("height" to 186))
        TestBackend.im("login", mapOf("account" to other.userId, "token" to other.imToken, "session" to "phone"))
        // homeRow gets the height 186 and nickname 小天 that were given to the other user, and it
        // hands back the main activity together with that row.
        val (main, row) = TestBackend.homeRow(me, 186, "小天")
        TestBackend.tap(row.findViewById(R.id.tvChat))
        val activity = TestBackend.next(main, P2pSessionActivity::class.java)
        assertTrue(TestBackend.idleUntil { NIMClient.status == StatusCode.LOGINED })
        activity.findViewById<EditText>(R.id.et_message).setText("你好")
        activity.findViewById<TextView>(R.id.tv_send).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.rv_messages)
        assertTrue(TestBackend.idleUntil { list.adapter!!.itemCount == 1 })

        val poll = TestBackend.im("poll", mapOf("account" to other.userId, "session" to "phone")).getJSONObject("data")
        assertEquals(1, poll.getIntValue("unread"))
        assertEquals("你好", poll.getJSONArray("messages").getJSONObject(0).getString("content"))
        NIMClient.logout()
    }

    @Test
    fun aPictureSentInTheChatShowsAsAPictureThatOpensLarge() {
        val me = TestBackend.register("13800000308")
        val other = TestBackend.register("13800000309")
        TestBackend.signIn(me)
        TestBackend.routeFromThisApp()
        val chat = Robolectric.buildActivity(P2pSessionActivity::class.java, Intent().putExtra("user", JSON.toJSONString(other))).setup().get()
        assertTrue(TestBackend.idleUntil { NIMClient.status == StatusCode.LOGINED })
        chat.findViewById<TextView>(R.id.tv_picture).performClick()
        TestBackend.pickPhoto(chat)
        val list = chat.findViewById<RecyclerView>(R.id.rv_messages)
        assertTrue(TestBackend.idleUntil { list.adapter!!.itemCount == 1 })

        TestBackend.im("login", mapOf("account" to other.userId, "token" to other.imToken, "session" to "tablet"))
        val sent = TestBackend.im("history", mapOf("account" to other.userId, "session" to "tablet", "with" to me.userId)).getJSONArray("data").getJSONObject(0)
        assertEquals("image", sent.getString("msgType"))
        // Laid out so that the RecyclerView creates its first row and iv_picture can be found in
        // it.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        val picture = list.getChildAt(0).findViewById<ImageView>(R.id.iv_picture)
        assertEquals(View.VISIBLE, picture.visibility)
        picture.performClick()
        val preview = shadowOf(chat).nextStartedActivity
        // Both values sit in one list, so a failure shows the class name and the image URL side by
        // side.
        assertEquals(listOf(PreviewImageActivity::class.java.name, sent.getString("content")), listOf(preview.component!!.className, preview.getStringExtra("imageUrl")))
        NIMClient.logout()
    }
}
