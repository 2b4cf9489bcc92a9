/*
 * Drives the report screen for another user. Submitting with no type chosen only toasts. Choosing
 * a type and a reason sends a report that the test backend records with its sender, target and
 * type.
 */
package com.nornelix.module_mine.activity

import android.content.Intent
import android.widget.EditText
import android.widget.RadioGroup
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_mine.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportActivityTest {
    @Test
    fun aReportWithItsTypeReachesTheBackend() {
        val me = TestBackend.audited("13800000279", "小举")
        val other = TestBackend.audited("13800000280", "小被举")
        TestBackend.signIn(me)
        val screen = Robolectric.buildActivity(ReportActivity::class.java, Intent().putExtra("userId", other.userId)).setup().get()
        TestBackend.tap(screen.findViewById(R.id.tv_submit))
        // Without a selected type nothing is sent, and the toast is the only result.
        assertEquals("请选择举报类型", TestBackend.toast())
        val types = screen.findViewById<RadioGroup>(R.id.rg_report_type)
        // The second radio button maps to the type 虚假资料 that is checked below.
        types.getChildAt(1).performClick()
        screen.findViewById<EditText>(R.id.et_content).setText("照片不是本人")
        TestBackend.tap(screen.findViewById(R.id.tv_submit))
        // The screen finishing marks an accepted submission.
        assertTrue(TestBackend.idleUntil { screen.isFinishing })
        assertTrue(TestBackend.server.reports().any {
            it.getString("from") == me.userId && it.getString("userId") == other.userId && it.getString("reportType") == "虚假资料"
        })
    }
}
