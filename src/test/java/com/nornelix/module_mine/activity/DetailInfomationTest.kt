/*
 * Tests the details and mate-standard screens through one shared helper. editFromProfile opens the
 * own profile, follows a row to its check screen, and uses the check screen's title button to
 * reach the edit screen. It then confirms the dialog tagged by each key in row order and saves.
 * Each test rebuilds the check screen from the saved user via check and compares the row texts
 * read by values. The keys come from the edit activities' DETAILS and RANGES, so every row is
 * confirmed.
 */
package com.nornelix.module_mine.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.alibaba.fastjson.JSON
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.util.AllConfigUtil
import com.nornelix.module_base.util.UserUtil
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_home.activity.UserDetailActivity
import com.nornelix.module_mine.R
import kotlinx.android.synthetic.main.activity_user_detail.etNickname
import kotlinx.android.synthetic.main.activity_user_detail.tv_mine_choose_cp_edit
import kotlinx.android.synthetic.main.activity_user_detail.tv_mine_details_edit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The details and the mate standard: seen from one's own profile, edited with pickers, saved, and seen again. */
@RunWith(RobolectricTestRunner::class)
class DetailInfomationTest {
    /** From one's own profile, a row's check screen, then its edit screen; each row is picked and the whole saved. */
    private fun editFromProfile(phone: String, row: (UserDetailActivity) -> View, check: Class<out android.app.Activity>,
                                edit: Class<out android.app.Activity>, keys: List<String>): User {
        // The nickname is 小 followed by the phone, so the wait below can tell when this user's
        // profile has loaded.
        val me = TestBackend.audited(phone, "小$phone")
        TestBackend.signIn(me)
        TestBackend.routeFromThisApp()
        val profile = Robolectric.buildActivity(UserDetailActivity::class.java, Intent().putExtra("userId", me.userId)).setup().get()
        assertTrue(TestBackend.idleUntil { profile.etNickname.text.toString() == "小$phone" })
        TestBackend.tap(row(profile))
        val checkScreen = TestBackend.next(profile, check)
        // The check screen's title button is what opens the edit screen.
        checkScreen.findViewById<TitleView>(R.id.titleView).rightText.performClick()
        val editScreen = TestBackend.next(checkScreen, edit) as androidx.fragment.app.FragmentActivity
        val rows = editScreen.findViewById<LinearLayout>(R.id.ll_rows)
        // Row i must open the dialog tagged keys[i]. The looper is idled so that fragment is
        // committed before the lookup, and each dialog is confirmed at its default position.
        keys.forEachIndexed { i, key ->
            rows.getChildAt(i).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            (editScreen.supportFragmentManager.findFragmentByTag(key) as DialogFragment).requireView()
                .findViewById<View>(com.nornelix.module_base.R.id.tv_confirm).performClick()
        }
        TestBackend.tap(editScreen.findViewById<TitleView>(R.id.titleView).rightText)
        assertTrue(TestBackend.idleUntil { editScreen.isFinishing })
        // A fresh copy from the backend, so the assertions see what was saved rather than the
        // cached user.
        return TestBackend.fresh(me)
    }

    /** The check screen of a user, as a profile opens it. */
    private fun check(screen: Class<out android.app.Activity>, user: User) =
        Robolectric.buildActivity(screen, Intent().putExtra("user", JSON.toJSONString(user))).setup().get()

    /**
     * Reads tv_value from every child of ll_rows in order, giving the check screen's shown values
     * as one comparable list.
     */
    private fun values(screen: android.app.Activity) = (0 until screen.findViewById<LinearLayout>(R.id.ll_rows).childCount).map {
        screen.findViewById<LinearLayout>(R.id.ll_rows).getChildAt(it).findViewById<android.widget.TextView>(R.id.tv_value).text.toString()
    }

    @Test
    fun theDetailsArePickedSavedAndShown() {
        val saved = editFromProfile("13800000264", { it.tv_mine_details_edit }, CheckDetailInfomationActivity::class.java,
            EditDetailInfomationActivity::class.java, EditDetailInfomationActivity.DETAILS.map { it.first })
        // With every detail row confirmed, the backend reports detailsProp as 100.
        assertEquals(100, saved.detailsProp)
        val shown = check(CheckDetailInfomationActivity::class.java, saved)
        // The expected list is each row's first option, which is what confirming at the default
        // position picks.
        assertEquals(EditDetailInfomationActivity.DETAILS.map { it.third(shown).first() }, values(shown))
    }

    @Test
    fun theMateStandardIsPickedSavedAndPassesTheGate() {
        val saved = editFromProfile("13800000266", { it.tv_mine_choose_cp_edit }, CheckSpouseSelectionStandardActivity::class.java,
            EditSpouseSelectionStandardActivity::class.java, EditSpouseSelectionStandardActivity.RANGES.map { it.first })
        assertEquals(100, saved.choiceProp)
        val shown = check(CheckSpouseSelectionStandardActivity::class.java, saved)
        // Each range confirmed at its defaults saves its lowest value at both ends, for example
        // 18岁-18岁.
        assertEquals(listOf("18岁-18岁", "145cm-145cm", "2k-2k", "高中及以下-高中及以下"), values(shown))
        TestBackend.signIn(saved)
        // The gate is called only after the saved user is signed in and the backend's config is
        // stored with this screen as context.
        AllConfigUtil.saveAllConfig(shown, TestBackend.call(saved, "allConfig", mapOf())!!)
        assertTrue(UserUtil.isChoosingSpouseSuccess(shown))
    }
}
