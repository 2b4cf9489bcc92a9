/*
 * Tests the authentication fee screen. The promotion and original prices load from the backend,
 * and the open button brings up the pay dialog tagged pay. An unconfirmed Alipay attempt leaves
 * depositStatus at 0, and only TestBackend.paid raises it to 1. A second test sets the CHANNEL
 * meta-data to oppo and reads the private mDeposit field and createOppoPayInfo by reflection to
 * check the order's amount unit.
 */
package com.nornelix.module_mine.activity

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.nearme.game.sdk.common.model.biz.PayInfo
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_base.bean.Deposit
import com.nornelix.module_mine.R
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
class AuthApplyActivityTest {
    @Test
    fun theFeeIsOrderedAndStaysUnpaidUntilTheProviderConfirmsIt() {
        val user = TestBackend.audited("13800000232", "小费")
        TestBackend.signIn(user)
        val screen = Robolectric.buildActivity(AuthApplyActivity::class.java).setup().get()
        assertTrue(TestBackend.idleUntil { screen.findViewById<TextView>(R.id.tv_promotion_price).text == "限时特价优惠：¥19.9" })
        assertEquals("原价：¥99", screen.findViewById<TextView>(R.id.tv_original_price).text.toString())

        // The tap is repeated on every poll until the pay dialog exists, so the test does not
        // depend on the price having loaded before the first tap.
        assertTrue(TestBackend.idleUntil {
            TestBackend.tap(screen.findViewById(R.id.tvOpenSoon))
            screen.supportFragmentManager.findFragmentByTag("pay") != null
        })
        val pay = screen.supportFragmentManager.findFragmentByTag("pay") as DialogFragment
        assertEquals("¥19.9", pay.requireView().findViewById<TextView>(com.nornelix.module_base.R.id.tvPrice).text.toString())
        pay.requireView().findViewById<View>(com.nornelix.module_base.R.id.llAlipay).performClick()
        pay.requireView().findViewById<View>(com.nornelix.module_base.R.id.tvToPay).performClick()
        // The pay flow ends with the 支付未完成 toast while no provider confirmation exists, and the
        // stored status stays 0.
        assertTrue(TestBackend.idleUntil { ShadowToast.getTextOfLatestToast() == "支付未完成" })
        assertEquals(0, TestBackend.fresh(user).depositStatus)
        // Simulates the provider's confirmation on the backend side; only after this does
        // depositStatus read 1.
        TestBackend.paid(user, "deposit")
        assertEquals(1, TestBackend.fresh(user).depositStatus)
    }

    @Test
    fun theOppoOrderChargesThePriceInFen() {
        val app = RuntimeEnvironment.getApplication()
        // Edits the installed package's meta-data in place before the activity is built, so the
        // screen reads oppo as its channel.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData.putString("CHANNEL", "oppo")
        TestBackend.signIn(TestBackend.audited("13800000233", "小欧"))
        val screen = Robolectric.buildActivity(AuthApplyActivity::class.java).setup().get()
        // mDeposit is private, so it is opened by reflection and polled until the screen has
        // loaded the deposit.
        val deposit = AuthApplyActivity::class.java.getDeclaredField("mDeposit").apply { isAccessible = true }
        assertTrue(TestBackend.idleUntil { deposit.get(screen) != null })
        val order = AuthApplyActivity::class.java.getDeclaredMethod("createOppoPayInfo", Deposit::class.java)
            .apply { isAccessible = true }.invoke(screen, deposit.get(screen)) as PayInfo
        // The price shown as ¥19.9 is sent in fen: 19.9 × 100 = 1990.
        assertEquals(1990, order.amount)
    }
}
