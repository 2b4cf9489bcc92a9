package com.nornelix.module_base.util

import androidx.fragment.app.DialogFragment
import com.nornelix.ScreenActivity
import com.nornelix.TestBackend
import com.nornelix.module_base.bean.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserUtilTest {
    private val activity = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()

    private fun store(edit: User.() -> Unit) =
        CacheUtil.putObject(activity, "currentUser", User().apply { identityStatus = 1; avatarStatus = 1 }.apply(edit))

    private fun dialogs(): List<String?> {
        TestBackend.idleUntil { true }
        return activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().map { it.tag }
    }

    @Test
    fun theAuditGateStopsAtTheFirstMissingStepAndSaysWhich() {
        store { identityStatus = 5; avatarStatus = 2 }
        assertFalse(UserUtil.isAuditSuccessUser(activity))
        assertEquals(listOf("showIdentityAuthedDialog"), dialogs())

        store { avatarStatus = 2 }
        assertFalse(UserUtil.isAuditSuccessUser(activity))
        assertEquals("avatarAudit", dialogs().last())

        store { }
        assertTrue(UserUtil.isAuditSuccessUser(activity))
    }

    @Test
    fun theSpouseGateComparesWithTheConfiguredThreshold() {
        CacheUtil.putInt(activity, "choiceProp", 60)
        store { choiceProp = 40 }
        assertFalse(UserUtil.isChoosingSpouseSuccess(activity))
        store { choiceProp = 60 }
        assertTrue(UserUtil.isChoosingSpouseSuccess(activity))
    }

    @Test
    fun loginVipAndVideoGatesReadTheStoredUser() {
        assertFalse(UserUtil.isLogin(activity))
        store { vipStatus = 0 }
        assertTrue(UserUtil.isLogin(activity))
        assertFalse(UserUtil.isVIP(activity))
        assertFalse(UserUtil.isVideoAuth(activity))
        store { vipStatus = 1; video = com.nornelix.module_base.bean.VideoBean().apply { videoStatus = 1 } }
        assertTrue(UserUtil.isVIP(activity))
        assertTrue(UserUtil.isVideoAuth(activity))
    }
}
