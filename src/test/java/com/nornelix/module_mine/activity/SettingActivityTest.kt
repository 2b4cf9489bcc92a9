/*
 * Tests the settings screen: each row starts its own activity, and clearing the cache and logging
 * out both pass through a tagged confirmation dialog. Logging out clears the stored user, opens
 * the login screen and ends the session on the server. The confirm helper must run after the tap
 * that shows a dialog, because the dialog only exists once the main looper has run.
 */
package com.nornelix.module_mine.activity

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.alibaba.fastjson.JSON
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_mine.R
import com.nornelix.zhencheng.vip.activity.CustomWebView
import com.nornelix.zhencheng.vip.activity.LoginOrStrollAroundActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private fun confirm(screen: SettingActivity, tag: String) {
        // The DialogFragment is committed asynchronously, so the looper is drained before it is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        dialog.requireView().findViewById<View>(com.nornelix.module_base.R.id.tv_confirm).performClick()
    }

    @Test
    fun eachRowOpensItsScreenAndTheCacheIsCleaned() {
        TestBackend.signIn(TestBackend.audited("13800000241", "小设"))
        TestBackend.routeFromThisApp()
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        mapOf(R.id.llWechatSetting to WechatSettingActivity::class.java, R.id.llSampleLetterPSetting to SetLettersSampleActivity::class.java,
            R.id.llModifyAndSetPassword to ModifyPasswordActivity::class.java, R.id.llAboutUs to AboutUsActivity::class.java,
            R.id.llFeedback to FeedbackActivity::class.java, R.id.llBlacklist to BlacklistActivity::class.java,
            R.id.llMessageNotification to MessageNotificationActivity::class.java, R.id.llLogout to LogoutActivity::class.java,
            R.id.llUserAgreement to CustomWebView::class.java).forEach { (row, screen) ->
            TestBackend.tap(setting.findViewById(row))
            // Each tap must start exactly the mapped activity. Reading nextStartedActivity also
            // consumes that intent, so each row is checked against its own start.
            assertEquals(screen.name, shadowOf(setting).nextStartedActivity.component!!.className)
        }
        TestBackend.tap(setting.findViewById(R.id.llCleanCache))
        // Cleaning needs the "clean" dialog confirmed, and the toast proves the cleaning ran.
        confirm(setting, "clean")
        assertEquals("清除成功", TestBackend.toast())
    }

    @Test
    fun loggingOutEndsTheSessionAndReturnsToLogin() {
        val user = TestBackend.audited("13800000242", "小退")
        TestBackend.signIn(user)
        TestBackend.routeFromThisApp()
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        TestBackend.tap(setting.findViewById(R.id.tvExitLogin))
        confirm(setting, "exitLogin")
        assertTrue(TestBackend.idleUntil { setting.isFinishing })
        // The locally stored user is gone after logout.
        assertNull(UserUtil.getCurrentUser(setting))
        assertEquals(LoginOrStrollAroundActivity::class.java.name, shadowOf(setting).nextStartedActivity.component!!.className)
        // The signed-out user's old token is sent again, and the backend answers code 419, so the
        // session ended on the server and not only on the device.
        val reply = TestBackend.api.getUserInfo(TestBackend.token(user), ParamsUtil.packageParams(mapOf())).blockingFirst().string()
        assertEquals(419, JSON.parseObject(reply).getIntValue("code"))
    }
}
