/*
 * Exercises the deposit screen: paying, completing the profile instead, and building an order for
 * the oppo channel. Each test caches or signs in a user before building the screen, because the
 * screen reads the current user as it is set up. The first test shows that a client-side pay
 * attempt leaves depositStatus at 0 and that only TestBackend.paid, standing for the provider's
 * notification, moves it to 1. The last test sets the CHANNEL metadata before the activity is
 * built and reads private members by reflection.
 */
package com.nornelix.zhencheng.vip.activity

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.netease.nimlib.sdk.NIMClient
import com.nearme.game.sdk.common.model.biz.PayInfo
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_base.bean.Deposit
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.zhencheng.vip.R
import kotlinx.android.synthetic.main.activity_commit_auth_application.tvCommit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CommitAuthApplicationActivityTest {
    @Test
    fun theDepositStaysUnpaidUntilThePaymentProviderNotifiesTheBackend() {
        TestBackend.routeFromThisApp()
        val user = TestBackend.audited("13800000081", "小吴")
        CacheUtil.putObject(RuntimeEnvironment.getApplication(), "currentUser", user)
        val screen = Robolectric.buildActivity(CommitAuthApplicationActivity::class.java).setup().get()
        // The tap is repeated on every poll, so the check passes on the first tap that brings up
        // the dialog tagged "pay".
        assertTrue(TestBackend.idleUntil {
            TestBackend.tap(screen.tvCommit)
            screen.supportFragmentManager.findFragmentByTag("pay") != null
        })
        val pay = screen.supportFragmentManager.findFragmentByTag("pay") as DialogFragment
        // A payment method is chosen before the pay button is pressed.
        pay.view!!.findViewById<android.view.View>(R.id.llAlipay).performClick()
        pay.view!!.findViewById<TextView>(R.id.tvToPay).performClick()
        // The pay attempt ends in the not-completed toast, and the cached user's depositStatus is
        // still 0.
        assertTrue(TestBackend.idleUntil { ShadowToast.getTextOfLatestToast() == "支付未完成" })
        assertEquals(0, UserUtil.getCurrentUser(screen)!!.depositStatus)

        // Only the payment provider's notification marks the deposit paid.
        TestBackend.paid(user, "deposit")
        // The status is polled because the notification reaches the cached user only after the app
        // refreshes it from the backend.
        assertTrue(TestBackend.idleUntil { UserUtil.getCurrentUser(screen)!!.depositStatus == 1 })
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        NIMClient.logout()
    }

    @Test
    fun completingTheProfileInsteadOfPayingOpensTheMineTabAndNoGate() {
        TestBackend.routeFromThisApp()
        val user = TestBackend.audited("13800000310", "小全")
        TestBackend.signIn(user)
        val screen = Robolectric.buildActivity(CommitAuthApplicationActivity::class.java).setup().get()
        // The promotion link opens a prompt offering either payment or completing the profile; its
        // confirm button picks the profile.
        TestBackend.tap(screen.findViewById(R.id.tvPromotion))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val prompt = screen.supportFragmentManager.findFragmentByTag("showPayOrCompleteMaterial") as DialogFragment
        prompt.requireView().findViewById<TextView>(com.nornelix.module_base.R.id.tv_confirm).performClick()
        assertTrue(TestBackend.idleUntil { !prompt.isAdded })
        val main = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // getIntExtra defaults to 0 here, so the value 4 shows the extra was really set and
        // selects the fifth tab.
        assertEquals(4, main.getIntExtra("checkedMenuPosition", 0))
        // The user is reloaded from the backend; uinfoFlag stays false because no gate was put up.
        assertEquals(false, TestBackend.fresh(user).uinfoFlag)
        NIMClient.logout()
    }

    @Test
    fun theOppoOrderChargesThePriceInFen() {
        val app = RuntimeEnvironment.getApplication()
        // The channel is read from application metadata, so it must be changed before the activity
        // is built.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData.putString("CHANNEL", "oppo")
        CacheUtil.putObject(app, "currentUser", TestBackend.audited("13800000082", "小谭"))
        val screen = Robolectric.buildActivity(CommitAuthApplicationActivity::class.java).setup().get()
        // mDeposit is private and filled asynchronously, so it is read by reflection and polled
        // until it is not null.
        val deposit = CommitAuthApplicationActivity::class.java.getDeclaredField("mDeposit").apply { isAccessible = true }
        assertTrue(TestBackend.idleUntil { deposit.get(screen) != null })
        val order = CommitAuthApplicationActivity::class.java.getDeclaredMethod("createOppoPayInfo", Deposit::class.java)
            .apply { isAccessible = true }.invoke(screen, deposit.get(screen)) as PayInfo
        // Amounts in fen are hundredths, so 1990 fen is 19.90 in whole units.
        assertEquals(1990, order.amount)
        NIMClient.logout()
    }
}
