/*
 * Checks the feedback screen. An empty submit only raises the 请输入您的意见或建议 toast. A written text
 * finishes the screen and must reach the server's feedback store under the sender's userId.
 */
package com.nornelix.module_mine.activity

import android.widget.EditText
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_mine.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    @Test
    fun writtenFeedbackReachesTheBackend() {
        val user = TestBackend.audited("13800000271", "小反")
        TestBackend.signIn(user)
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        TestBackend.tap(screen.findViewById(R.id.tv_submit))
        // The toast is read at once, without polling: the empty check happens on the tap itself.
        assertEquals("请输入您的意见或建议", TestBackend.toast())
        screen.findViewById<EditText>(R.id.et_feedback).setText("希望增加语音聊天")
        TestBackend.tap(screen.findViewById(R.id.tv_submit))
        assertTrue(TestBackend.idleUntil { screen.isFinishing })
        // Both the sender and the content are matched, so feedback stored by other tests cannot
        // satisfy the check.
        assertTrue(TestBackend.server.feedbacks().any { it.getString("from") == user.userId && it.getString("content") == "希望增加语音聊天" })
    }
}
