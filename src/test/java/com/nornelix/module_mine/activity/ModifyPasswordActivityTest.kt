/*
 * Checks that changing the password requires the right old one. First the user gets a known
 * password through the auth code and updatePassword calls, with the password sent as an MD5 hash.
 * The screen must reject a wrong old password with a toast and accept the right one. A login with
 * the new password's hash must then return code 200.
 */
package com.nornelix.module_mine.activity

import android.widget.EditText
import com.alibaba.fastjson.JSON
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_base.util.MD5Util
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.module_mine.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModifyPasswordActivityTest {
    @Test
    fun thePasswordChangesOnlyWithTheRightOldOne() {
        val phone = "13800000276"
        val user = TestBackend.audited(phone, "小密")
        // Requests an SMS code, so the fake server's smsCode can supply it to the password reset
        // below.
        TestBackend.api.getAuthCode(ParamsUtil.packageParams(mapOf("codeType" to 4, "phoneNumber" to phone))).blockingFirst()
        // Gives the account oldpass1 as its known starting password.
        TestBackend.api.updatePassword(null, ParamsUtil.packageParams(mapOf("type" to 0, "phoneNumber" to phone,
            "authCode" to TestBackend.server.smsCode(phone), "password" to MD5Util.md5("oldpass1")))).blockingFirst()
        TestBackend.signIn(user)
        val screen = Robolectric.buildActivity(ModifyPasswordActivity::class.java).setup().get()
        val input = { id: Int, text: String -> screen.findViewById<EditText>(id).setText(text) }
        input(R.id.et_old_password, "wrongpass")
        input(R.id.et_new_password, "newpass1")
        input(R.id.et_new_password_again, "newpass1")
        TestBackend.tap(screen.findViewById(R.id.tv_submit))
        // The wrong old password only brings up the 原密码错误 toast; the same screen is reused for the
        // retry.
        assertTrue(TestBackend.idleUntil { TestBackend.toast() == "原密码错误" })
        input(R.id.et_old_password, "oldpass1")
        TestBackend.tap(screen.findViewById(R.id.tv_submit))
        assertTrue(TestBackend.idleUntil { screen.isFinishing })

        // The login sends the MD5 of newpass1, so code 200 shows the change reached the server.
        val login = TestBackend.api.login(ParamsUtil.packageParams(mapOf("loginType" to 1, "username" to phone, "password" to MD5Util.md5("newpass1"))))
        assertEquals(200, JSON.parseObject(login.blockingFirst().string()).getIntValue("code"))
    }
}
