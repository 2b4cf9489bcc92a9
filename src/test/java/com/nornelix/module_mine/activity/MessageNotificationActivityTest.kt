/*
 * Checks the notification settings screen. It builds four switch rows from the backend, and the
 * 有人喜欢我 switch starts on. One tap on that switch must store status 0 for the like entry returned
 * by getSwitchConfig.
 */
package com.nornelix.module_mine.activity

import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.alibaba.fastjson.JSON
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
class MessageNotificationActivityTest {
    @Test
    fun aSwitchTurnedOffIsSaved() {
        val user = TestBackend.audited("13800000275", "小通")
        TestBackend.signIn(user)
        val screen = Robolectric.buildActivity(MessageNotificationActivity::class.java).setup().get()
        val rows = screen.findViewById<LinearLayout>(R.id.ll_rows)
        // The rows are built after the backend answers, so the count is polled rather than read
        // once.
        assertTrue(TestBackend.idleUntil { rows.childCount == 4 })
        val like = (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_label).text == "有人喜欢我" }
        assertTrue(like.findViewById<Switch>(R.id.sw_switch).isChecked)
        like.findViewById<Switch>(R.id.sw_switch).performClick()
        // The server is polled because the save follows the tap asynchronously. The entry is
        // matched by type like, not by position.
        assertTrue(TestBackend.idleUntil {
            JSON.parseArray(TestBackend.call(user, "getSwitchConfig", mapOf())).map { it as com.alibaba.fastjson.JSONObject }
                .first { it.getString("type") == "like" }.getIntValue("status") == 0
        })
    }
}
