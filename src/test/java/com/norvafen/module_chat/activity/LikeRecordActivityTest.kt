/*
 * Checks both tabs of LikeRecordActivity against data made through TestBackend.api. A second user
 * named 小李 sends an active of type 2 and value 1 to me, and me is cached as currentUser. Opened
 * with flag 1, the list must show one row named 小李, and checking rb1 must leave it empty.
 */
package com.norvafen.module_chat.activity

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nornelix.TestBackend
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.ParamsUtil
import com.norvafen.module_chat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LikeRecordActivityTest {
    @Test
    fun theLikesTabsListWhoLikedMeAndWhomILike() {
        val me = TestBackend.register("13800000031")
        val admirer = TestBackend.register("13800000032")
        TestBackend.api.updateBaseInfo(TestBackend.token(admirer), ParamsUtil.packageParams(mapOf("nickname" to "小李"))).blockingFirst()
        // blockingFirst waits for each call's result, so the nickname and the active exist before
        // the activity asks for its list.
        TestBackend.api.active(TestBackend.token(admirer), ParamsUtil.packageParams(mapOf("userId" to me.userId, "type" to 2, "activeValue" to 1)))
            .blockingFirst()
        CacheUtil.putObject(RuntimeEnvironment.getApplication(), "currentUser", me)

        val activity = Robolectric.buildActivity(LikeRecordActivity::class.java, Intent().putExtra("flag", 1)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(TestBackend.idleUntil { list.adapter!!.itemCount == 1 })
        // A RecyclerView creates its rows only on layout, so it is measured and laid out at 1080
        // by 1920 before getChildAt(0) is read.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals("小李", list.getChildAt(0).findViewById<TextView>(R.id.tv_nickname).text)

        activity.findViewById<android.widget.RadioButton>(R.id.rb1).isChecked = true
        assertTrue(TestBackend.idleUntil { activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 0 })
    }
}
