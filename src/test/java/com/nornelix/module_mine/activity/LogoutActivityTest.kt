/*
 * Tests account deletion from the settings screen. A reason is entered and the confirmation dialog
 * tagged logout is accepted. Both screens must then finish, and no current user may be left. The
 * server is asked, without a session, for an auth code for the deleted phone. Another user's feed
 * is read to check that the deleted user's moment is gone.
 */
package com.nornelix.module_mine.activity

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.alibaba.fastjson.JSON
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_mine.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LogoutActivityTest {
    @Test
    fun aDeletedAccountIsGoneAndTheSettingsClose() {
        val user = TestBackend.audited("13800000274", "小注")
        // A second user, so the feed can still be read after the first account is gone.
        val reader = TestBackend.audited("13800000270", "小读")
        TestBackend.call(user, "addDynamic", mapOf("content" to "注销前的动态"))
        TestBackend.signIn(user)
        TestBackend.routeFromThisApp()
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        TestBackend.tap(setting.findViewById(R.id.llLogout))
        val logout = TestBackend.next(setting, LogoutActivity::class.java)
        logout.findViewById<EditText>(R.id.et_reason).setText("已经找到另一半")
        TestBackend.tap(logout.findViewById(R.id.tv_submit))
        // Idled so the logout dialog fragment is committed before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle()
        (logout.supportFragmentManager.findFragmentByTag("logout") as DialogFragment).requireView()
            .findViewById<View>(com.nornelix.module_base.R.id.tv_confirm).performClick()

        // Settings must finish too, so deleting the account also closes the screen that opened the
        // logout screen.
        assertTrue(TestBackend.idleUntil { logout.isFinishing && setting.isFinishing })
        assertNull(UserUtil.getCurrentUser(logout))
        // The reply for the deleted phone must carry the 该手机号未注册 message.
        val code = TestBackend.api.getAuthCode(ParamsUtil.packageParams(mapOf("codeType" to 0, "phoneNumber" to "13800000274"))).blockingFirst().string()
        assertEquals("该手机号未注册", JSON.parseObject(code).getString("message"))
        // Its moments went with it, and the feed of others still reads.
        val feed = JSON.parseObject(TestBackend.call(reader, "getDynamicList", mapOf("pageIndex" to 1, "pageSize" to 100)))
        // orEmpty lets a missing or null list count as having no such moment.
        assertTrue(feed.getJSONArray("list").orEmpty().none { (it as com.alibaba.fastjson.JSONObject).getString("content") == "注销前的动态" })
    }
}
