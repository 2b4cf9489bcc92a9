/*
 * Checks under Robolectric that a user's saved letter sample prefills the letter screen reached
 * from another user's profile. It also checks that sending the letter lands it in the recipient's
 * received-letter records. The sender's sample is set on the backend first, and the fresh user is
 * signed in so the session carries it. The profile must finish loading before its letter button is
 * tapped.
 */
package com.nornelix.module_mine.activity

import android.content.Intent
import android.widget.EditText
import com.alibaba.fastjson.JSON
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_home.activity.UserDetailActivity
import com.nornelix.module_mine.R
import kotlinx.android.synthetic.main.activity_user_detail.etNickname
import kotlinx.android.synthetic.main.activity_user_detail.tvLetter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PassLetterActivityTest {
    @Test
    fun aLetterWrittenFromAProfileReachesItsOwner() {
        val me = TestBackend.audited("13800000277", "小信")
        val other = TestBackend.audited("13800000278", "小收信")
        TestBackend.call(me, "updateBaseInfo", mapOf("letterSample" to "你好，想认识你"))
        TestBackend.signIn(TestBackend.fresh(me))
        TestBackend.routeFromThisApp()
        val profile = Robolectric.buildActivity(UserDetailActivity::class.java, Intent().putExtra("userId", other.userId)).setup().get()
        // Waits until the profile has loaded the other user before tapping.
        assertTrue(TestBackend.idleUntil { profile.etNickname.text.toString() == "小收信" })
        TestBackend.tap(profile.tvLetter)
        // The letter screen opens with the sample saved above rather than blank.
        val letter = TestBackend.next(profile, PassLetterActivity::class.java)
        assertEquals("你好，想认识你", letter.findViewById<EditText>(R.id.et_letter).text.toString())
        // The title bar's right text sends the letter, and the screen finishing marks success.
        TestBackend.tap(letter.findViewById<TitleView>(R.id.titleView).rightText)
        assertTrue(TestBackend.idleUntil { letter.isFinishing })

        // Read as the recipient: the first received-letter record must name the sender.
        val received = TestBackend.call(other, "getImRecordList", mapOf("type" to "IM_RECEIVER_LETTER_RECORD", "pageIndex" to 1, "pageSize" to 10))
        assertEquals(me.userId, JSON.parseArray(received).getJSONObject(0).getString("userId"))
    }
}
