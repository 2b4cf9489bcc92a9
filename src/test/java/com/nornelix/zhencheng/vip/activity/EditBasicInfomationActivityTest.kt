/*
 * Tests the screen where a new user enters basic information: the avatar tap, then the pickers for
 * birthday and city, and the check that stops a half-filled form. The companion's BeforeClass hook
 * starts the test server before any test builds the app. The touch helper sends raw down and up
 * events rather than a click, so the avatar's touch handling runs as it would for a finger.
 */
package com.nornelix.zhencheng.vip.activity

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.nornelix.TestBackend
import com.nornelix.module_base.R
import com.nornelix.module_base.dialog.HeadAuditDialog
import com.nornelix.module_base.util.CacheUtil
import kotlinx.android.synthetic.main.activity_edit_basic_infomation.et_nickname
import kotlinx.android.synthetic.main.activity_edit_basic_infomation.iv_head
import kotlinx.android.synthetic.main.activity_edit_basic_infomation.tv_address
import kotlinx.android.synthetic.main.activity_edit_basic_infomation.tv_next_step
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EditBasicInfomationActivityTest {
    companion object {
        /** The app's upload manager is pointed at the backend when the app starts. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The value is discarded; only reading the property matters, because it starts the
            // server before any test starts the application.
            TestBackend.server
        }
    }

    /** A finger's tap: down, then up. */
    private fun touch(view: View) {
        // Down at 0 ms and up at 50 ms stays far below the long-press timeout, so the pair counts
        // as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTapOnTheAvatarOpensOneDialog() {
        val screen = Robolectric.buildActivity(EditBasicInfomationActivity::class.java).setup().get()
        touch(screen.iv_head)
        // Exactly one HeadAuditDialog must exist after a single tap; a second would mean the touch
        // opened it twice.
        assertEquals(1, screen.supportFragmentManager.fragments.count { it is HeadAuditDialog })
    }

    @Test
    fun rowsLeftUnpickedAreAskedForAndNothingIsSent() {
        val user = TestBackend.register("13800000151")
        CacheUtil.putObject(RuntimeEnvironment.getApplication(), "currentUser", user)
        val screen = Robolectric.buildActivity(EditBasicInfomationActivity::class.java).setup().get()
        // The upload token must be cached before a photo is picked, because the upload uses it.
        assertTrue(TestBackend.idleUntil { CacheUtil.getString(screen, "qiniuToken").isNotEmpty() })
        touch(screen.iv_head)
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<HeadAuditDialog>().last()
        dialog.view!!.findViewById<View>(R.id.tv_choose_image).performClick()
        TestBackend.pickPhoto(screen)
        screen.et_nickname.setText("小林")
        // The birthday picked, the height not: the screen asks for it, and no "请选择" reaches the server.
        TestBackend.tap(screen.findViewById(R.id.ll_birthday))
        // Confirming without turning any wheel accepts the picker's default date.
        TestBackend.viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")!!.performClick()
        // A city of the second province, then the city picker confirmed as it opens again: the first province's first city.
        TestBackend.tap(screen.findViewById(R.id.ll_city))
        // Turning the first wheel, the province, by one step selects the second province.
        TestBackend.turn(TestBackend.wheels(ShadowDialog.getLatestDialog().window!!.decorView)[0], 1)
        TestBackend.viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")!!.performClick()
        TestBackend.tap(screen.findViewById(R.id.ll_city))
        TestBackend.viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")!!.performClick()
        assertEquals("北京市北京市", screen.tv_address.text.toString())

        // Tapping next is repeated until the height toast appears, since the form may still be
        // settling from the upload and pickers.
        assertTrue(TestBackend.idleUntil {
            TestBackend.tap(screen.tv_next_step)
            TestBackend.toast() == "请选择身高"
        })
        // The server's copy of the user must not contain the placeholder text, so no unpicked row
        // was sent.
        assertFalse(TestBackend.call(user, "getUserInfo", mapOf())!!.contains("请选择"))
    }
}
