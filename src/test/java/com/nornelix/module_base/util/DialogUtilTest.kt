package com.nornelix.module_base.util

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.nornelix.ScreenActivity
import com.nornelix.TestBackend
import com.nornelix.module_base.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogUtilTest {
    private val activity = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()

    @Test
    fun theAgreementDialogClosesAndAnswersWithTheButtonTapped() {
        val answers = mutableListOf<String>()
        for (button in listOf(R.id.tv_cancel, R.id.tv_confirm)) {
            DialogUtil.showAgreementDialog(activity, { answers.add("cancel") }, { answers.add("confirm") })
            TestBackend.idleUntil { activity.supportFragmentManager.fragments.isNotEmpty() }
            val dialog = activity.supportFragmentManager.fragments.last() as DialogFragment
            TestBackend.idleUntil { dialog.view != null }
            dialog.view!!.findViewById<TextView>(button).performClick()
            TestBackend.idleUntil { !dialog.isAdded }
            assertNull(dialog.dialog?.takeIf { it.isShowing })
        }
        assertEquals(listOf("cancel", "confirm"), answers)
    }

    @Test
    fun theDoubleButtonDialogShowsOnceUntilDismissed() {
        var confirmed = 0
        DialogUtil.showDoubleBtnTipsDialog(activity, "first") { confirmed++ }
        DialogUtil.showDoubleBtnTipsDialog(activity, "second") { confirmed++ }
        TestBackend.idleUntil { activity.supportFragmentManager.fragments.isNotEmpty() }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        TestBackend.idleUntil { dialog.view != null }
        assertEquals("first", dialog.view!!.findViewById<TextView>(R.id.tv_message).text)
        dialog.view!!.findViewById<TextView>(R.id.tv_confirm).performClick()
        assertEquals(1, confirmed)
        assertNull(DialogUtil.doubleBtnDialog)
    }
}
