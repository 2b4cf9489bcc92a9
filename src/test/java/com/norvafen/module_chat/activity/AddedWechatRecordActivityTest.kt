/*
 * Checks that the record screen opened from the news tab lists what belongs to the tab last
 * tapped. Through TestBackend it makes two audited users, gives the first a coin_60 purchase and
 * an "active" call of type 6 toward the second, then signs in a fresh copy of the first and opens
 * MainActivity. Tapping tv_wechat in NewsFragment starts AddedWechatRecordActivity, which is built
 * from the intent the application recorded. The rb1 tab must list only 小信, and the rb2 tab must
 * list nothing.
 */
package com.norvafen.module_chat.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.zhencheng.vip.activity.MainActivity
import com.norvafen.module_chat.R
import com.norvafen.module_chat.fragment.NewsFragment
import kotlinx.android.synthetic.main.activity_main.bottom_navigation
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddedWechatRecordActivityTest {
    @Test
    fun aTabTappedSoonAfterTheOtherShowsItsOwnList() {
        val me = TestBackend.audited("13800000330", "小微")
        val other = TestBackend.audited("13800000331", "小信")
        TestBackend.paid(me, "coin_60")
        TestBackend.call(me, "active", mapOf("userId" to other.userId, "type" to 6, "activeValue" to 4))
        TestBackend.signIn(TestBackend.fresh(me))
        TestBackend.routeFromThisApp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.bottom_navigation.selectedItemId = com.nornelix.zhencheng.vip.R.id.news_id
        main.supportFragmentManager.fragments.filterIsInstance<NewsFragment>().first().requireView().findViewById<View>(R.id.tv_wechat).performClick()
        val screen = Robolectric.buildActivity(AddedWechatRecordActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // A lambda rather than a value, so each wait below reads the rows the list holds at that
        // moment.
        val names = { TestBackend.texts(screen.findViewById<RecyclerView>(R.id.recyclerView), R.id.tv_nickname) }
        assertTrue(TestBackend.idleUntil { names() == listOf("小信") })

        // The other tab, then this one again at once: the list follows the tab.
        TestBackend.tap(screen.findViewById(R.id.rb2))
        assertTrue(TestBackend.idleUntil { names().isEmpty() })
        screen.findViewById<View>(R.id.rb1).performClick()
        assertTrue(TestBackend.idleUntil { names() == listOf("小信") })
    }
}
