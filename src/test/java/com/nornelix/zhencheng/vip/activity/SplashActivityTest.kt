/*
 * Covers the splash screen's first-start dialogs under Robolectric. The first test confirms two
 * dialogs in turn. It then expects both CacheUtil flags set and the cached choiceProp to reach 60.
 * After two seconds of main-looper time, it expects LoginOrStrollAroundActivity started and the
 * splash finishing. The second test cancels the first dialog and expects the splash to finish with
 * is_hide_agreement still false.
 */
package com.nornelix.zhencheng.vip.activity

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.nornelix.TestBackend
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.zhencheng.vip.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val backend = TestBackend.server

    @Test
    fun aFirstStartAsksForTheAgreementAndPermissionsThenOffersLogin() {
        TestBackend.routeFromThisApp()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        repeat(2) {
            // Each round waits for a resumed DialogFragment and acts on the last one, so the
            // second round handles whatever dialog is showing after the first confirm.
            assertTrue(TestBackend.idleUntil { splash.supportFragmentManager.fragments.any { it is DialogFragment && it.isResumed } })
            val dialog = splash.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last { it.isResumed }
            // A dialog may carry its confirm button as tv_confirm or as btn_confirm, and
            // tv_confirm is used when the view has it.
            dialog.view!!.findViewById<TextView>(if (dialog.view!!.findViewById<TextView>(R.id.tv_confirm) != null) R.id.tv_confirm else R.id.btn_confirm).performClick()
        }
        assertTrue(CacheUtil.getBoolean(splash, "is_hide_agreement") && CacheUtil.getBoolean(splash, "is_hide_authority"))
        assertTrue(TestBackend.idleUntil { CacheUtil.getInt(splash, "choiceProp") == 60 })
        // idleFor moves the main looper's clock on by two seconds, so posts delayed up to then run
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(LoginOrStrollAroundActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun decliningTheAgreementClosesTheApp() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(TestBackend.idleUntil { splash.supportFragmentManager.fragments.any { it is DialogFragment && it.isResumed } })
        val dialog = splash.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last { it.isResumed }
        dialog.requireView().findViewById<TextView>(R.id.tv_cancel).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(CacheUtil.getBoolean(splash, "is_hide_agreement"))
    }
}
