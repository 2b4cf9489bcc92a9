/*
 * Saves a WeChat number with the show switch turned off. It then checks on the server that the
 * number is stored and that wxUpLowerStatus is 0.
 */
package com.nornelix.module_mine.activity

import android.widget.EditText
import android.widget.Switch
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
class WechatSettingActivityTest {
    @Test
    fun theWechatNumberIsSavedHidden() {
        val user = TestBackend.audited("13800000281", "小号")
        TestBackend.signIn(user)
        val screen = Robolectric.buildActivity(WechatSettingActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.et_wechat_number).setText("wx_xiaohao")
        // The switch is turned off here, and the save must carry it as 0.
        screen.findViewById<Switch>(R.id.sw_wechat_show).isChecked = false
        TestBackend.tap(screen.findViewById(R.id.tv_save))
        // The screen finishing marks a completed save, and only then is the server read.
        assertTrue(TestBackend.idleUntil { screen.isFinishing })
        val saved = TestBackend.fresh(user)
        assertEquals(listOf("wx_xiaohao", 0), listOf(saved.wxNumber, saved.wxUpLowerStatus))
    }
}
