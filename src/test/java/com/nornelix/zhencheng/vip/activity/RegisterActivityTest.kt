/*
 * Drives RegisterActivity under Robolectric from a phone number to a signed-in user. It types a
 * number, taps for a code, waits until TestBackend.server holds an SMS code for that number, and
 * types that code back. With the clause box ticked, tapping next must store a current user and an
 * auth token through UserUtil, and it must start EditBasicInfomationActivity.
 */
package com.nornelix.zhencheng.vip.activity

import com.nornelix.TestBackend
import com.nornelix.module_base.util.UserUtil
import kotlinx.android.synthetic.main.activity_register.cb_clause
import kotlinx.android.synthetic.main.activity_register.et_auth_code
import kotlinx.android.synthetic.main.activity_register.et_cellphone
import kotlinx.android.synthetic.main.activity_register.tv_get_auth_code
import kotlinx.android.synthetic.main.activity_register.tv_next_step
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest {
    private val backend = TestBackend.server

    @Test
    fun registeringWithTheSmsCodeSignsInAndOpensTheBasicInformation() {
        TestBackend.routeFromThisApp()
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        activity.et_cellphone.setText("13800000071")
        TestBackend.tap(activity.tv_get_auth_code)
        assertTrue(TestBackend.idleUntil { TestBackend.server.smsCode("13800000071") != null })
        activity.et_auth_code.setText(TestBackend.server.smsCode("13800000071"))
        activity.cb_clause.isChecked = true
        TestBackend.tap(activity.tv_next_step)

        assertTrue(TestBackend.idleUntil { UserUtil.getCurrentUser(activity) != null })
        assertNotNull(UserUtil.getAuthToken(activity))
        // nextStartedActivity is the intent the activity started, read from its shadow, so the
        // next screen is checked by class name without being launched.
        assertEquals(EditBasicInfomationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
