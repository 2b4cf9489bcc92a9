/*
 * Checks blocking from the home list. One audited user sets a height that lets homeRow find their
 * row for the viewer. The row's more button opens a popup whose block item leads to a confirm
 * dialog tagged pullBlack. Confirming must remove the row locally and also drop that user from the
 * backend's recommend reply.
 */
package com.nornelix.module_base.shielding

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_base.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShieldingUserTest {
    @Test
    fun blockingAUserFromTheirHomeRowTakesThemOffTheList() {
        val me = TestBackend.audited("13800000011", "小屏")
        val other = TestBackend.audited("13800000012", "小蔽")
        // homeRow is asked on the next line to match exactly this height.
        TestBackend.call(other, "updateBaseInfo", mapOf("height" to 187))
        val (main, row) = TestBackend.homeRow(me, 187, "小蔽")
        val list = row.parent as RecyclerView
        TestBackend.tap(row.findViewById(R.id.ivMore))
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        TestBackend.tap(popup.contentView.findViewById<TextView>(R.id.tvPullBlack))
        // The confirm dialog is added through the main looper, so the looper is idled before the
        // tag lookup.
        shadowOf(main.mainLooper).idle()
        val confirm = main.supportFragmentManager.findFragmentByTag("pullBlack") as DialogFragment
        TestBackend.tap(confirm.view!!.findViewById<TextView>(R.id.tv_confirm))

        assertTrue(TestBackend.idleUntil { "小蔽" !in TestBackend.texts(list, R.id.tvNickname) })
        // The server is checked as well, so the removal is not only local to the adapter.
        assertFalse(JSON.parseArray(TestBackend.call(me, "recommend", mapOf())).any { (it as Map<*, *>)["userId"] == other.userId })
    }
}
