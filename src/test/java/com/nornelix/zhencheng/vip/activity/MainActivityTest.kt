/*
 * Covers the main screen's tabs and startup prompts against the test backend. The tests cover the
 * group-message offer on the messages tab, browsing as a visitor, the update prompt, and the
 * messages badge fed by a real IM message. Each test either caches or signs in a user before
 * building MainActivity, or reaches it through the visitor screens. The IM tests log out at the
 * end.
 */
package com.nornelix.zhencheng.vip.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_home.fragment.HomeFragment
import com.nornelix.module_base.navigation.badge.BadgeView
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.ParamsUtil
import com.nornelix.zhencheng.vip.R
import kotlinx.android.synthetic.main.activity_main.bottom_navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun openingTheMessagesTabOffersToWriteToEveryoneAtOnce() {
        val me = TestBackend.audited("13800000111", "小冯")
        val other = TestBackend.audited("13800000112", "小韩")
        CacheUtil.putObject(RuntimeEnvironment.getApplication(), "currentUser", me)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Opening the messages tab brings up the offer, shown as a dialog fragment tagged with the
        // activity's simple name.
        main.bottom_navigation.selectedItemId = R.id.news_id
        assertTrue(TestBackend.idleUntil { main.supportFragmentManager.findFragmentByTag(MainActivity::class.java.simpleName) != null })
        val dialog = main.supportFragmentManager.findFragmentByTag(MainActivity::class.java.simpleName) as DialogFragment
        TestBackend.tap(dialog.view!!.findViewById<TextView>(R.id.btn_send_messages))
        // The dialog dismisses itself once sending is done, so its removal marks the moment the
        // backend holds the letters.
        assertTrue(TestBackend.idleUntil { !dialog.isAdded })

        // The letters are read with the other user's token, from that user's received-letter
        // records, so the first record must come from the sender.
        val letters = TestBackend.api.getImRecordList(TestBackend.token(other),
            ParamsUtil.packageParams(mapOf("type" to "IM_RECEIVER_LETTER_RECORD", "pageIndex" to 1, "pageSize" to 10))).blockingFirst().string()
        assertEquals(me.userId, JSON.parseObject(letters).getJSONArray("data").getJSONObject(0).getString("userId"))
    }

    @Test
    fun aVisitorBrowsesTheHomeListWithoutBeingAskedToRegister() {
        // The user is created before the visitor arrives, so they can appear in the home list.
        val shown = TestBackend.audited("13800000312", "小逛")
        TestBackend.routeFromThisApp()
        val start = Robolectric.buildActivity(LoginOrStrollAroundActivity::class.java).setup().get()
        TestBackend.tap(start.findViewById(R.id.tv_stroll_around))
        val sex = TestBackend.next(start, SexSelectionActivity::class.java)
        TestBackend.tap(sex.findViewById(R.id.rl_boy))
        // The visitor path runs through the stroll-around and sex-selection screens, each started
        // by the one before.
        val main = TestBackend.next(sex, MainActivity::class.java)

        val list = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first().requireView()
            .findViewById<RecyclerView>(com.nornelix.module_home.R.id.recyclerView)
        assertTrue(TestBackend.idleUntil { shown.nickname in TestBackend.texts(list, com.nornelix.module_home.R.id.tvNickname) })
        // No dialog fragment at all, which includes any prompt to register.
        assertTrue(main.supportFragmentManager.fragments.none { it is DialogFragment })
    }

    @Test
    fun anOlderAppIsOfferedTheLatestVersion() {
        val app = RuntimeEnvironment.getApplication()
        // The installed version name is set below the backend's latest version before the screen
        // is built, because the check runs at startup.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "0.9.0"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(TestBackend.idleUntil { main.supportFragmentManager.findFragmentByTag("versionDialog") != null })
        val dialog = main.supportFragmentManager.findFragmentByTag("versionDialog") as DialogFragment
        assertEquals("1. 优化了首页推荐\n2. 修复了已知问题", dialog.view!!.findViewById<TextView>(R.id.tv_message).text.toString())
        // Newer than the lowest supported version: the update may wait.
        assertEquals("取消", dialog.view!!.findViewById<TextView>(R.id.tv_cancel).text.toString())
    }

    @Test
    fun theMessagesBadgeFollowsArrivingMessages() {
        val me = TestBackend.audited("13800000306", "小收")
        val other = TestBackend.audited("13800000307", "小发")
        TestBackend.signIn(me)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The app's own IM login must finish before the other account sends, or the message could
        // arrive before the listener exists.
        assertTrue(TestBackend.idleUntil { NIMClient.status == StatusCode.LOGINED })
        // The sender logs in and sends through the test IM server, not through the app.
        TestBackend.im("login", mapOf("account" to other.userId, "token" to other.imToken, "session" to "phone"))
        TestBackend.im("send", mapOf("account" to other.userId, "session" to "phone", "to" to me.userId, "text" to "在吗"))

        // Index 3 among the navigation items is the messages tab.
        val tab = (main.bottom_navigation.getChildAt(0) as ViewGroup).getChildAt(3) as ViewGroup
        val badge = (0 until tab.childCount).map { tab.getChildAt(it) }.filterIsInstance<BadgeView>().first()
        assertTrue(TestBackend.idleUntil { badge.visibility == View.VISIBLE && badge.text == "1" })
        NIMClient.logout()
    }
}
