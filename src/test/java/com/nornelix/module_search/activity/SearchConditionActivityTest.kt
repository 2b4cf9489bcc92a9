/*
 * Tests the search condition screen for a signed-in user whose app configuration was saved as the
 * splash would. One test checks the gate dialogs shown to an unaudited, non-VIP user. The other
 * turns the age, city, hometown and marry-time wheels, confirms, and reads the condition cached
 * under searchCondition. It then reopens the screen to check that a saved range is shown again and
 * kept.
 */
package com.nornelix.module_search.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_base.bean.SearchCondition
import com.nornelix.module_base.util.AllConfigUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_mine.activity.OpenVIPActivity
import com.nornelix.module_search.R
import com.nornelix.zhencheng.vip.activity.IdentityAuthActivity
import kotlinx.android.synthetic.main.activity_search_condition.rl1
import kotlinx.android.synthetic.main.activity_search_condition.rl_age
import kotlinx.android.synthetic.main.activity_search_condition.rl_city
import kotlinx.android.synthetic.main.activity_search_condition.rl_hometown
import kotlinx.android.synthetic.main.activity_search_condition.rl_marry_time
import kotlinx.android.synthetic.main.activity_search_condition.tvConfirm
import kotlinx.android.synthetic.main.activity_search_condition.tv_age_selected
import kotlinx.android.synthetic.main.activity_search_condition.tv_city_selected
import kotlinx.android.synthetic.main.activity_search_condition.tv_hometown_selected
import kotlinx.android.synthetic.main.activity_search_condition.tv_marry_time_selected
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SearchConditionActivityTest {
    /**
     * Set by open and replaced whenever a test reopens the screen. The dialog helper and the
     * assertions read whichever screen is current.
     */
    private lateinit var screen: SearchConditionActivity

    /** The search screen of a signed-in user, with the configuration that the splash leaves. */
    private fun open(phone: String, vip: Boolean) {
        // A VIP user is audited and buys vip_1; any other user is only registered.
        val user = if (vip) TestBackend.audited(phone, "小搜") else TestBackend.register(phone)
        if (vip) TestBackend.paid(user, "vip_1")
        TestBackend.signIn(TestBackend.fresh(user))
        // The configuration is saved before the screen is built, so it is there when the screen
        // starts.
        AllConfigUtil.saveAllConfig(RuntimeEnvironment.getApplication(), TestBackend.call(user, "allConfig", mapOf())!!)
        TestBackend.routeFromThisApp()
        screen = Robolectric.buildActivity(SearchConditionActivity::class.java).setup().get()
    }

    /** The dialog fragment under a tag, once shown. */
    private fun dialog(tag: String): View {
        // Dialog fragments commit asynchronously, so the looper is drained first, and a missing
        // tag fails the cast.
        shadowOf(Looper.getMainLooper()).idle()
        return (screen.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    @Test
    fun theGateDialogsLeadWhereTheySay() {
        TestBackend.audited("13800000301", "小荐")
        open("13800000302", vip = false)
        // The first row gets its listener asynchronously, so the tap waits for it.
        assertTrue(TestBackend.idleUntil { screen.rl1.hasOnClickListeners() })
        TestBackend.tap(screen.rl1)
        // For a user without identity authentication, the first row asks for it, and confirming
        // opens identity authentication.
        TestBackend.tap(dialog("showIdentityAuthedDialog").findViewById(com.nornelix.module_base.R.id.tv_confirm))
        assertEquals(IdentityAuthActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        TestBackend.tap(screen.rl_city)
        // The city row is gated for a non-VIP user, and confirming the vip dialog opens the VIP
        // purchase screen.
        TestBackend.tap(dialog("vip").findViewById(com.nornelix.module_base.R.id.tv_confirm))
        assertEquals(OpenVIPActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun theWheelsKeepWhatTheyShow() {
        open("13800000303", vip = true)
        // The end of the age range chosen before its start.
        TestBackend.tap(screen.rl_age)
        val (start, end) = TestBackend.wheels(dialog("age"))
        TestBackend.turn(end, 60)
        TestBackend.turn(start, 30)
        dialog("age").findViewById<View>(com.nornelix.module_base.R.id.tv_confirm).performClick()
        // The end wheel turned 60 steps shows 不限, and the start wheel turned 30 steps shows 47.
        // The label puts the start first.
        assertEquals("47岁 - 不限", screen.tv_age_selected.text.toString())

        // A city of the second province, then the hometown picker confirmed as it opens.
        TestBackend.tap(screen.rl_city)
        // The first wheel is the province, and one step moves to the second province, whose city
        // shows as 上海市.
        TestBackend.turn(TestBackend.wheels(ShadowDialog.getLatestDialog().window!!.decorView)[0], 1)
        confirmPicker()
        assertEquals("上海市", screen.tv_city_selected.text.toString())
        TestBackend.tap(screen.rl_hometown)
        // Confirmed without turning, the hometown keeps the first entry, 北京市.
        confirmPicker()
        assertEquals("北京市", screen.tv_hometown_selected.text.toString())

        TestBackend.tap(screen.rl_marry_time)
        TestBackend.turn(TestBackend.wheels(dialog("marryDate"))[0], 2)
        dialog("marryDate").findViewById<View>(com.nornelix.module_base.R.id.tv_confirm).performClick()
        assertEquals("两年内", screen.tv_marry_time_selected.text.toString())
        TestBackend.tap(screen.tvConfirm)
        val saved = CacheUtil.getObject(screen, "searchCondition", SearchCondition::class.java)!!
        // The stored values are ageLess 47 and ageGreater -1 for 不限, the city codes of the two
        // picks, and marry time 2 for 两年内.
        assertEquals(listOf(47, -1, "310100", "110100", 2), listOf(saved.ageLess, saved.ageGreater, saved.city, saved.hometown, saved.exDateOfMarri))

        // An age range with only an upper bound shows as such when the screen opens again, and stays.
        screen = Robolectric.buildActivity(SearchConditionActivity::class.java).setup().get()
        TestBackend.tap(screen.rl_age)
        // On the reopened screen, turning the end wheel 10 steps gives an upper bound of 27.
        TestBackend.turn(TestBackend.wheels(dialog("age"))[1], 10)
        dialog("age").findViewById<View>(com.nornelix.module_base.R.id.tv_confirm).performClick()
        TestBackend.tap(screen.tvConfirm)
        screen = Robolectric.buildActivity(SearchConditionActivity::class.java).setup().get()
        val shown = screen.tv_age_selected.text.toString()
        TestBackend.tap(screen.tvConfirm)
        val kept = CacheUtil.getObject(screen, "searchCondition", SearchCondition::class.java)!!
        // Shown as 不限 - 27岁 and stored as -1 and 27, the range survives a reopen and a confirm
        // unchanged.
        assertEquals(listOf("不限 - 27岁", -1, 27), listOf(shown, kept.ageLess, kept.ageGreater))
    }

    private fun confirmPicker() = TestBackend.viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")!!.performClick()
}
