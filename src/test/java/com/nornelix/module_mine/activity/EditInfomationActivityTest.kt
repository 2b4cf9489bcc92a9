/*
 * Tests the profile edit screen. pick drives a dialog fragment found by tag on the screen field
 * and turns its first wheel only when asked. pickOption confirms the latest plain dialog by its 确定
 * text. The first test fills every picker, the avatar and the self-introduction, then saves and
 * checks the stored user field by field. Another user's search by ids must then find that user,
 * with the city shown by name. The second test shows that a profile saved without a birthday
 * stores none.
 */
package com.nornelix.module_mine.activity

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.alibaba.fastjson.JSON
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_base.util.AllConfigUtil
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_mine.R
import kotlinx.android.synthetic.main.activity_edit_infomation.etNickname
import kotlinx.android.synthetic.main.activity_edit_infomation.llBirthday
import kotlinx.android.synthetic.main.activity_edit_infomation.llCity
import kotlinx.android.synthetic.main.activity_edit_infomation.llHeight
import kotlinx.android.synthetic.main.activity_edit_infomation.llHomeCity
import kotlinx.android.synthetic.main.activity_edit_infomation.llIncome
import kotlinx.android.synthetic.main.activity_edit_infomation.llMarry
import kotlinx.android.synthetic.main.activity_edit_infomation.llSelfIntroduction
import kotlinx.android.synthetic.main.activity_edit_infomation.tvAvatar
import kotlinx.android.synthetic.main.activity_edit_infomation.tvSave
import kotlinx.android.synthetic.main.activity_edit_infomation.tvSelfIntroduction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EditInfomationActivityTest {
    /**
     * pick looks its dialog up on this screen, so each test assigns the screen before using it.
     */
    private lateinit var screen: EditInfomationActivity

    /** Taps a row, turns the first wheel of the dialog fragment it opens under the tag to an index, then taps a button on it. */
    private fun pick(row: View, tag: String, to: Int = 0, button: Int = com.nornelix.module_base.R.id.tv_confirm) {
        TestBackend.tap(row)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (screen.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
        // A target of 0 leaves the wheel untouched, so the default confirms whatever is already
        // selected.
        if (to != 0) TestBackend.turn(TestBackend.wheels(dialog)[0], to)
        dialog.findViewById<View>(button).performClick()
    }

    /** Taps a row, then 确定 on the picker dialog it opens. */
    private fun pickOption(row: View) {
        TestBackend.tap(row)
        // These pickers are plain dialogs rather than tagged fragments, so the latest one shown is
        // searched for its 确定 text.
        TestBackend.viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")!!.performClick()
    }

    @Test
    fun theProfileIsEditedWithEachPickerAndSaved() {
        val user = TestBackend.audited("13800000255", "小编")
        TestBackend.signIn(user)
        AllConfigUtil.saveAllConfig(RuntimeEnvironment.getApplication(), TestBackend.call(user, "allConfig", mapOf())!!)
        TestBackend.routeFromThisApp()
        // Building the screen shows a dialog tagged tips, which is confirmed before any row is
        // used.
        screen = Robolectric.buildActivity(EditInfomationActivity::class.java).setup().get()
        (screen.supportFragmentManager.findFragmentByTag("tips") as DialogFragment).requireView()
            .findViewById<View>(com.nornelix.module_base.R.id.tv_confirm).performClick()
        screen.etNickname.setText("小编辑")
        pick(screen.llHeight, "height")
        // Income is turned to index 3 before confirming. The save is later expected to hold
        // incomeLess 5 and incomeGreater 6.
        pick(screen.llIncome, "income", 3)
        pick(screen.llMarry, "marry")
        // Turned and then cancelled, the wheels leave what was confirmed.
        for ((row, tag) in listOf(screen.llHeight to "height", screen.llIncome to "income", screen.llMarry to "marry")) {
            pick(row, tag, 2, com.nornelix.module_base.R.id.tv_cancel)
        }
        // Each picker is confirmed at its default. The save later records 1995-01-01 for the
        // birthday and 北京市 for both the city and the hometown.
        pickOption(screen.llBirthday)
        pickOption(screen.llCity)
        pickOption(screen.llHomeCity)
        TestBackend.tap(screen.tvAvatar)
        TestBackend.pickPhoto(screen)
        // Waits until the most recent dialog has closed, so the avatar step is finished before the
        // next screen opens.
        assertTrue(TestBackend.idleUntil { !ShadowDialog.getLatestDialog().isShowing })

        TestBackend.tap(screen.llSelfIntroduction)
        val introduction = TestBackend.next(screen, SelfIntroductionActivity::class.java)
        introduction.findViewById<EditText>(R.id.et_introduce).setText("喜欢读书和旅行")
        introduction.findViewById<TitleView>(R.id.titleView).rightText.performClick()
        // The introduction screen's title button must bring its text back to this screen before
        // anything is saved.
        assertTrue(TestBackend.idleUntil { screen.tvSelfIntroduction.text == "喜欢读书和旅行" })

        TestBackend.tap(screen.tvSave)
        assertTrue(TestBackend.idleUntil { screen.isFinishing })
        val saved = TestBackend.fresh(user)
        // The city, the hometown and the marriage time are sent as ids and shown by name; the search compares the ids.
        assertEquals(listOf("小编辑", "1995-01-01", 145, 5, 6, "一年内", "喜欢读书和旅行", "北京市", "北京市"), listOf(saved.nickname,
            saved.birthday, saved.height, saved.incomeLess, saved.incomeGreater, saved.exDateOfMarri, saved.introduce, saved.city, saved.hometown))
        // Only a change is checked, because the new avatar URL is not known to the test.
        assertNotEquals(user.avatarUrl, saved.avatarUrl)
        // The searcher is a separate, newly registered user, so the edited user is found through
        // the search and not as itself.
        val searcher = TestBackend.register("13800000311")
        val found = JSON.parseArray(TestBackend.call(searcher, "recommend", mapOf("condition" to mapOf("city" to "110100", "exDateOfMarri" to "1"))))
        // single requires the edited user to appear exactly once among the results.
        assertEquals("北京市", found.map { it as com.alibaba.fastjson.JSONObject }.single { it.getString("userId") == user.userId }.getString("city"))
    }

    @Test
    fun aProfileWithoutABirthdayIsSavedWithoutOne() {
        // A freshly registered user, and no birthday is picked on the screen before saving.
        val user = TestBackend.register("13800000329")
        TestBackend.signIn(user)
        TestBackend.routeFromThisApp()
        screen = Robolectric.buildActivity(EditInfomationActivity::class.java).setup().get()
        screen.etNickname.setText("小无")
        TestBackend.tap(screen.tvSave)
        assertTrue(TestBackend.idleUntil { screen.isFinishing })
        // The birthday stays null rather than taking a default date.
        assertEquals(listOf("小无", null), TestBackend.fresh(user).let { listOf(it.nickname, it.birthday) })
    }
}
