/*
 * Tests password login: showing the password, and resetting a forgotten one by SMS code and then
 * logging in with it. Each following screen is built from the intent the previous one started, so
 * its extras carry over. A user from register, with no basic information yet, is expected to land
 * on the basic-info screen after logging in.
 */
package com.nornelix.zhencheng.vip.activity

import android.text.method.HideReturnsTransformationMethod
import com.nornelix.TestBackend
import com.nornelix.module_base.util.UserUtil
import kotlinx.android.synthetic.main.activity_forget_password.et_auth_code
import kotlinx.android.synthetic.main.activity_forget_password.et_new_password
import kotlinx.android.synthetic.main.activity_forget_password.tv_commit
import kotlinx.android.synthetic.main.activity_forget_password.tv_get_auth_code
import kotlinx.android.synthetic.main.activity_password_login.cb_clause
import kotlinx.android.synthetic.main.activity_password_login.et_cellphone
import kotlinx.android.synthetic.main.activity_password_login.et_password
import kotlinx.android.synthetic.main.activity_password_login.iv_eye
import kotlinx.android.synthetic.main.activity_password_login.tv_forget_password
import kotlinx.android.synthetic.main.activity_password_login.tv_login
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PasswordLoginActivityTest {
    @Test
    fun theFirstTapOnTheEyeShowsThePassword() {
        val screen = Robolectric.buildActivity(PasswordLoginActivity::class.java).setup().get()
        screen.et_password.setText("secret1")
        // A single tap on the eye must both select it and switch the field to show the password in
        // plain text.
        TestBackend.tap(screen.iv_eye)
        assertTrue(screen.iv_eye.isSelected)
        assertTrue(screen.et_password.transformationMethod is HideReturnsTransformationMethod)
    }

    @Test
    fun aForgottenPasswordIsSetAgainWithAnSmsCodeAndLogsIn() {
        TestBackend.routeFromThisApp()
        val user = TestBackend.register("13800000141")
        val login = Robolectric.buildActivity(PasswordLoginActivity::class.java).setup().get()
        TestBackend.tap(login.tv_forget_password)
        // The reset screen is built from the intent the login screen started, not from a fresh
        // intent.
        val forget = Robolectric.buildActivity(ForgetPasswordActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        forget.et_cellphone.setText("13800000141")
        TestBackend.tap(forget.tv_get_auth_code)
        // The test waits until the server has recorded a code for this number before reading it.
        assertTrue(TestBackend.idleUntil { TestBackend.server.smsCode("13800000141") != null })
        forget.et_auth_code.setText(TestBackend.server.smsCode("13800000141"))
        forget.et_new_password.setText("newpass1")
        TestBackend.tap(forget.tv_commit)
        // The success toast confirms the new password was saved before the login with it starts.
        assertTrue(TestBackend.idleUntil { TestBackend.toast() == "密码修改成功" })

        val again = Robolectric.buildActivity(PasswordLoginActivity::class.java, shadowOf(forget).nextStartedActivity).setup().get()
        again.et_cellphone.setText("13800000141")
        again.et_password.setText("newpass1")
        again.cb_clause.isChecked = true
        TestBackend.tap(again.tv_login)
        assertTrue(TestBackend.idleUntil { UserUtil.getCurrentUser(again)?.userId == user.userId })
        // After login the user goes to the basic-information screen, because this user only
        // registered and has not filled it in.
        assertEquals(EditBasicInfomationActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }
}
