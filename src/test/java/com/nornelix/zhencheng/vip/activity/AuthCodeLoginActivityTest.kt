/*
 * Logs a user in with an SMS code and checks where the app sends them next. The test types the
 * phone number, asks for a code, reads the code the test server recorded for that number, fills it
 * in, accepts the clause and logs in. It then waits until the logged-in user is cached and expects
 * the deposit screen to be the next activity started.
 */
package com.nornelix.zhencheng.vip.activity

import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_base.util.UserUtil
import kotlinx.android.synthetic.main.activity_auth_code_login.cb_clause
import kotlinx.android.synthetic.main.activity_auth_code_login.et_auth_code
import kotlinx.android.synthetic.main.activity_auth_code_login.et_cellphone
import kotlinx.android.synthetic.main.activity_auth_code_login.tv_get_auth_code
import kotlinx.android.synthetic.main.activity_auth_code_login.tv_login
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthCodeLoginActivityTest {
    @Test
    fun aUserWhoseDepositIsUnpaidIsSentToPayItAfterLoggingInWithACode() {
        TestBackend.routeFromThisApp()
        val user = TestBackend.audited("13800000101", "小郑")
        val activity = Robolectric.buildActivity(AuthCodeLoginActivity::class.java).setup().get()
        activity.et_cellphone.setText("13800000101")
        TestBackend.tap(activity.tv_get_auth_code)
        // The code is sent asynchronously, so the test waits until the server has recorded one for
        // this number before reading it.
        assertTrue(TestBackend.idleUntil { TestBackend.server.smsCode("13800000101") != null })
        activity.et_auth_code.setText(TestBackend.server.smsCode("13800000101"))
        // The clause box must be checked, or the login tap is not expected to go through.
        activity.cb_clause.isChecked = true
        TestBackend.tap(activity.tv_login)

        // Caching the current user is the sign that login has finished; the started activity is
        // only checked after it.
        assertTrue(TestBackend.idleUntil { UserUtil.getCurrentUser(activity)?.userId == user.userId })
        assertEquals(CommitAuthApplicationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
