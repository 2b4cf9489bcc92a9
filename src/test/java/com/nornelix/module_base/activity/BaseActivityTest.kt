/*
 * Drives a signed-in settings screen through a session kick. A real IM login is made for the
 * cached user, and then a second login for the same account is posted to the test backend's IM
 * endpoint. The test then watches the foreground screen react. The cached user, the IM client
 * status and ActivityUtil's activity list are the shared state checked afterwards, so the first
 * login must be confirmed before the second one is sent.
 */
package com.nornelix.module_base.activity

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.fastjson.JSON
import com.nornelix.TestBackend
import com.nornelix.module_base.R
import com.nornelix.module_base.util.ActivityUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_mine.activity.SettingActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    @Test
    fun aLoginOfTheSameAccountElsewhereClearsTheCacheAndAsksToLogInAgain() {
        val app = RuntimeEnvironment.getApplication()
        val user = TestBackend.register("13800000001")
        CacheUtil.putObject(app, "currentUser", user)
        // The user is cached on the line above before this call, so the IM login belongs to that
        // account.
        NIMClient.init(UserUtil.getIMLoginInfo(app))
        assertTrue(TestBackend.idleUntil { NIMClient.status == StatusCode.LOGINED })
        // A page below, already finishing, is not kept when the others close.
        Robolectric.buildActivity(SettingActivity::class.java).setup().pause().get().finish()
        // Only this second screen is resumed, so it is the one expected to host the exit dialog.
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

        // The same account logs in on another device.
        val json = JSON.toJSONString(mapOf("account" to user.userId, "token" to user.imToken, "session" to "other-device"))
        // The response is closed at once, because only the server-side effect on the first session
        // matters.
        OkHttpClient().newCall(Request.Builder().url(TestBackend.server.url() + "/im/login")
            .post(RequestBody.create(MediaType.get("application/json"), json)).build()).execute().close()

        assertTrue(TestBackend.idleUntil { activity.supportFragmentManager.findFragmentByTag("showExitNimDialog") != null })
        // A null current user shows the cache was cleared as soon as the dialog appeared, before
        // any confirm.
        assertNull(UserUtil.getCurrentUser(app))
        val dialog = activity.supportFragmentManager.findFragmentByTag("showExitNimDialog") as DialogFragment
        assertEquals("您的账号在其他设备登录，请注意账号信息安全", dialog.view!!.findViewById<TextView>(R.id.tv_message).text)
        // The dialog cannot be cancelled by back or by an outside touch, so confirm is the only
        // way out.
        assertTrue(!dialog.isCancelable)
        dialog.view!!.findViewById<TextView>(R.id.tv_confirm).performClick()
        assertTrue(activity.isFinishing)
        // After confirming, the list holds only the finishing screen, because the earlier page
        // that was already finishing has dropped out.
        assertEquals(listOf(activity), ActivityUtil.activityList.toList())
    }
}
