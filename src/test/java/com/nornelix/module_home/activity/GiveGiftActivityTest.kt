/*
 * Gives a gift from a viewer with bought coins to another user. It checks that the server lists
 * the gift among that user's received gifts and that the viewer's balance fell. The activity is
 * only created at first, so the give button can be tapped before the gift list loads. After that
 * the lifecycle is completed and the normal path runs: select, give, confirm.
 */
package com.nornelix.module_home.activity

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.fastjson.JSON
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_home.R
import kotlinx.android.synthetic.main.activity_give_gifts.recyclerView
import kotlinx.android.synthetic.main.activity_give_gifts.tvGive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GiveGiftActivityTest {
    @Test
    fun aGiftBoughtWithCoinsShowsAmongTheOtherUsersGifts() {
        val me = TestBackend.audited("13800000121", "小褚")
        val other = TestBackend.audited("13800000122", "小卫")
        TestBackend.paid(me, "coin_60")
        CacheUtil.putObject(RuntimeEnvironment.getApplication(), "currentUser", TestBackend.fresh(me))
        // Only create runs here, and the rest of the lifecycle waits until after the early tap.
        val screen = Robolectric.buildActivity(GiveGiftActivity::class.java, Intent().putExtra("user", JSON.toJSONString(other))).create()
        val activity = screen.get()
        // A tap before the gifts arrive asks nothing.
        TestBackend.tap(activity.tvGive)
        screen.start().postCreate(null).resume().visible()
        // The tap made before the gifts loaded raised no cost dialog.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("cost"))
        assertTrue(TestBackend.idleUntil { (activity.recyclerView.adapter?.itemCount ?: 0) == 3 })
        // Without a measure and a layout, the list has no child views to tap.
        activity.recyclerView.measure(0, 0)
        activity.recyclerView.layout(0, 0, 1080, 1920)
        // Tapping the first gift selects it before give is pressed.
        TestBackend.tap(activity.recyclerView.getChildAt(0))
        TestBackend.tap(activity.tvGive)
        assertTrue(TestBackend.idleUntil { activity.supportFragmentManager.findFragmentByTag("cost") != null })
        TestBackend.tap((activity.supportFragmentManager.findFragmentByTag("cost") as DialogFragment).view!!.findViewById<TextView>(R.id.tv_confirm))

        assertTrue(TestBackend.idleUntil { TestBackend.fresh(other).receivedGifts?.size == 1 })
        assertEquals("玫瑰", TestBackend.fresh(other).receivedGifts!![0].name)
        // This is the balance left after the purchase and one gift.
        assertEquals(50, TestBackend.fresh(me).goldCoin)
    }
}
