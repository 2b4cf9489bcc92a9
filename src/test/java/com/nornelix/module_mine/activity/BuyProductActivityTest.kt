/*
 * Drives the VIP and coin purchase screens against TestBackend. The VIP test picks the second of
 * two products, checks the pay dialog price, and shows vipStatus stays 0 until TestBackend.paid
 * confirms vip_3. The coin test credits coins on the server first. It then hands a WeChat pay
 * response to the SDK's MMessageActV2, so that WXPayEntryActivity receives it, and expects the
 * coin screen to finish.
 */
package com.nornelix.module_mine.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_mine.R
import com.nornelix.zhencheng.vip.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Buying VIP or coins: products from the configuration, an order, the pay dialog, and the providers' answers. */
@RunWith(RobolectricTestRunner::class)
class BuyProductActivityTest {
    @Test
    fun aChosenVipProductIsOrderedAndStaysUnpaidUntilTheProviderConfirmsIt() {
        val user = TestBackend.audited("13800000272", "小会")
        TestBackend.signIn(user)
        val screen = Robolectric.buildActivity(OpenVIPActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // The two products load asynchronously, so the count is polled.
        assertTrue(TestBackend.idleUntil { list.adapter!!.itemCount == 2 })
        assertEquals(listOf("1个月会员", "3个月会员"), TestBackend.texts(list, R.id.tv_product_desc))
        // Child 1 is the second row, 3个月会员. That is why the dialog must show ¥78 and the order
        // confirmed later is vip_3.
        TestBackend.tap(list.getChildAt(1))
        TestBackend.tap(screen.findViewById(R.id.tv_buy))
        assertTrue(TestBackend.idleUntil { screen.supportFragmentManager.findFragmentByTag("pay") != null })
        val pay = (screen.supportFragmentManager.findFragmentByTag("pay") as DialogFragment).requireView()
        assertEquals("¥78", pay.findViewById<TextView>(com.nornelix.module_base.R.id.tvPrice).text.toString())
        pay.findViewById<View>(com.nornelix.module_base.R.id.llAlipay).performClick()
        pay.findViewById<View>(com.nornelix.module_base.R.id.tvToPay).performClick()
        assertTrue(TestBackend.idleUntil { ShadowToast.getTextOfLatestToast() == "支付未完成" })
        assertEquals(0, TestBackend.fresh(user).vipStatus)
        TestBackend.paid(user, "vip_3")
        assertEquals(1, TestBackend.fresh(user).vipStatus)
    }

    @Test
    fun aWechatPaySuccessThatTheSdkReportsClosesTheCoinScreen() {
        val user = TestBackend.audited("13800000273", "小金")
        TestBackend.signIn(user)
        // Coins bought since the app cached the user: the screen shows what the server holds.
        TestBackend.paid(user, "coin_60")
        val screen = Robolectric.buildActivity(GetGoldCoinActivity::class.java).setup().get()
        assertTrue(TestBackend.idleUntil { screen.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 2 })
        assertTrue(TestBackend.idleUntil { screen.findViewById<TextView>(R.id.tv_balance).text.toString() == "金币余额：60" })

        // WeChat hands the pay result to the app's entry screen through its SDK.
        val app = RuntimeEnvironment.getApplication()
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            // PayResp.toBundle writes the response into the bundle. errCode 0 is the SDK's success
            // code.
            bundle = Bundle().also { PayResp().apply { errCode = 0 }.toBundle(it) }.apply { putString("wx_token_key", "com.tencent.mm.openapi.token") }
        })
        // send only starts an activity. The started intent is taken from the shadow application
        // and used to create WXPayEntryActivity, and that is how the response is delivered.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, shadowOf(app).nextStartedActivity).create()
        // Only the entry activity handled the result, so the coin screen finishing shows the
        // success reached it from there.
        assertTrue(screen.isFinishing)
    }
}
