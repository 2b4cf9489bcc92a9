/*
 * Exercises the home tab of the main screen against the test backend. It covers which users the
 * saved search condition lets in, paging to the end of the list, liking from a row, the VIP strip
 * and advertisement rows, and the order of dialogs raised by a tap on the strip. homeList builds
 * the main screen and waits for more than two adapter items, and vipStrip finds the nested strip
 * among the laid-out rows. The current user, search condition and config are read from the cache,
 * so each test fills the cache before the main screen is built.
 */
package com.nornelix.module_home.fragment

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_base.bean.SearchCondition
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.util.AllConfigUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_home.activity.UserDetailActivity
import com.nornelix.module_home.R
import com.nornelix.module_home.emnu.HomeViewType
import com.nornelix.zhencheng.vip.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    /** The home tab of the main screen, once its first page of users is in. */
    private fun homeList(): Pair<MainActivity, RecyclerView> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The list is taken from the first HomeFragment among the main screen's fragments, which
        // exists once setup has run.
        val list = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The tests treat more than two items as the first page having arrived.
        assertTrue(TestBackend.idleUntil { (list.adapter?.itemCount ?: 0) > 2 })
        return main to list
    }

    @Test
    fun theSearchConditionChoosesTheUsersListed() {
        val me = TestBackend.audited("13800000181", "小白")
        val tall = TestBackend.audited("13800000182", "小高")
        val short = TestBackend.audited("13800000183", "小矮")
        val young = TestBackend.audited("13800000184", "小年")
        TestBackend.call(tall, "updateBaseInfo", mapOf("height" to 175))
        TestBackend.call(short, "updateBaseInfo", mapOf("height" to 160))
        // The young user shares the tall user's 175, so only age can keep them out.
        TestBackend.call(young, "updateBaseInfo", mapOf("height" to 175, "birthday" to "2004-01-01"))
        val app = RuntimeEnvironment.getApplication()
        CacheUtil.putObject(app, "currentUser", me)
        // Both bounds run from the Less field to the Greater field: ages 30 to 40 and heights 170
        // to 180.
        CacheUtil.putObject(app, "searchCondition", SearchCondition().apply {
            ageLess = 30
            ageGreater = 40
            heightLess = 170
            heightGreater = 180
        })

        val names = TestBackend.texts(homeList().second, R.id.tvNickname)
        assertTrue("小高" in names)
        // The short user fails on height, since 160 is under 170, and the young user fails on age.
        assertFalse("小矮" in names || "小年" in names)
    }

    @Test
    fun theHomeListComesInPagesThatEndInNoMore() {
        val me = TestBackend.audited("13800000191", "小页")
        // Eleven more users, more than one page of them.
        repeat(11) { TestBackend.audited("138000200%02d".format(it), "页$it") }
        CacheUtil.putObject(RuntimeEnvironment.getApplication(), "currentUser", me)
        val (main, list) = homeList()
        // The first page shows ten rows, so the other users cannot all fit in it.
        assertEquals(10, TestBackend.texts(list, R.id.tvNickname).size)

        // Pulled up at its end, the list loads the next page, until the last one ends in "no more".
        val refresh = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first().requireView().findViewById<View>(R.id.refreshLayout)
        // The list is complete when its last item has the NOT_MUCH view type.
        val last = { list.adapter!!.getItemViewType(list.adapter!!.itemCount - 1) == HomeViewType.NOT_MUCH.ordinal }
        // There are at most ten rounds, and a round that finds the end already reached does
        // nothing.
        repeat(10) {
            if (last()) return@repeat
            val before = list.adapter!!.itemCount
            // This is called before the drag so the rows are laid out, as vipStrip also does.
            TestBackend.texts(list, R.id.tvNickname)
            // The drag pulls up at the end of the list to ask for the next page, and each round
            // must add items.
            TestBackend.drag(refresh, 400f, 50f)
            assertTrue(TestBackend.idleUntil { list.adapter!!.itemCount > before })
        }
        assertTrue(last())
        val all = JSON.parseArray(TestBackend.call(me, "recommend", mapOf())).size
        // Once the last page is in, every user the backend recommends appears as a row.
        assertEquals(all, TestBackend.texts(list, R.id.tvNickname).size)
    }

    @Test
    fun aRowsLikeReachesTheBackend() {
        val me = TestBackend.audited("13800000291", "小心")
        val other = TestBackend.audited("13800000292", "小动")
        // A height of 188 is what homeRow is told to look for, so it picks this user's row.
        TestBackend.call(other, "updateBaseInfo", mapOf("height" to 188))
        val row = TestBackend.homeRow(me, 188, "小动").second
        val list = row.parent as RecyclerView
        assertEquals(listOf("小动"), TestBackend.texts(list, R.id.tvNickname))
        TestBackend.tap(row.findViewById(R.id.tvLike))
        assertTrue(TestBackend.idleUntil { TestBackend.texts(list, R.id.tvLike) == listOf("取消喜欢") })
        // The like is also checked on the server, through the heartStatus in the other user's
        // info.
        assertEquals(1, JSON.parseObject(TestBackend.call(me, "getUserInfo", mapOf("userId" to other.userId))).getIntValue("heartStatus"))
    }

    @Test
    fun theVipStripAndTheAdvertisementShowAndAVipOpensTheirProfile() {
        val me = TestBackend.audited("13800000293", "小看")
        val vip = TestBackend.audited("13800000294", "小贵")
        // Buying vip_1 is what puts this user in the strip.
        TestBackend.paid(vip, "vip_1")
        // The mate standard ranges are saved on the server, and signIn then caches the fresh
        // viewer that carries them.
        TestBackend.call(me, "updateChoiceInfo", mapOf("choAgeLess" to 20, "choAgeGreater" to 40, "choHeightLess" to 150,
            "choHeightGreater" to 190, "choIncomeLess" to 5, "choIncomeGreater" to 20))
        TestBackend.signIn(TestBackend.fresh(me))
        // The config is stored before the main screen is built, and the strip test below relies on
        // it.
        AllConfigUtil.saveAllConfig(RuntimeEnvironment.getApplication(), TestBackend.call(me, "allConfig", mapOf())!!)
        val (main, list) = homeList()
        // Both the user rows and the strip's own adapter must have loaded, and vipStrip lays the
        // list out on each poll.
        assertTrue(TestBackend.idleUntil { TestBackend.texts(list, R.id.tvNickname).isNotEmpty() && vipStrip(list)?.adapter?.itemCount ?: 0 > 0 })
        val strip = vipStrip(list)!!
        assertTrue((0 until list.adapter!!.itemCount).any { list.adapter!!.getItemViewType(it) == HomeViewType.HOME_ADVERTISEMENT.ordinal })
        // The VIP's position in the strip is taken from the order of the vip array in the server's
        // getHomeData reply.
        val vips = JSON.parseObject(TestBackend.call(me, "getHomeData", mapOf())).getJSONArray("vip")
        val index = (0 until vips.size).first { vips.getJSONObject(it).getString("userId") == vip.userId }
        TestBackend.routeFromThisApp()
        Thread.sleep(600)
        strip.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        // Robolectric records a started activity instead of launching it, so the intent is read
        // from the shadow.
        val intent = org.robolectric.Shadows.shadowOf(main).nextStartedActivity
        assertEquals(UserDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(vip.userId, intent.getStringExtra("userId"))
    }

    @Test
    fun aVipInTheStripNamesTheFirstGateTheViewerHasNotPassed() {
        val me = TestBackend.audited("13800000315", "小关")
        TestBackend.paid(TestBackend.audited("13800000316", "小卡"), "vip_1")
        val app = RuntimeEnvironment.getApplication()
        AllConfigUtil.saveAllConfig(app, TestBackend.call(me, "allConfig", mapOf())!!)
        TestBackend.signIn(TestBackend.fresh(me))
        val (main, list) = homeList()
        assertTrue(TestBackend.idleUntil { vipStrip(list)?.adapter?.itemCount ?: 0 > 0 })
        // Tags already present are remembered, so tap returns only the dialogs that each tap adds.
        val seen = main.supportFragmentManager.fragments.mapNotNull { it.tag }.toMutableSet()
        /** The dialogs that a tap on the strip opens for the viewer as edited. */
        val tap = { edit: User.() -> Unit ->
            CacheUtil.putObject(app, "currentUser", TestBackend.fresh(me).apply(edit))
            TestBackend.tap(vipStrip(list)!!.findViewHolderForAdapterPosition(0)!!.itemView)
            shadowOf(Looper.getMainLooper()).idle()
            main.supportFragmentManager.fragments.mapNotNull { it.tag }.filter { seen.add(it) }
        }
        // Identity first, then the avatar, then the mate standard (below the configured share).
        assertEquals(listOf("showIdentityAuthedDialog"), tap { identityStatus = 5; avatarStatus = 2 })
        // Identity now passes on the fresh user, so the unapproved avatar raises its own dialog.
        assertEquals(listOf("avatarAudit"), tap { avatarStatus = 2 })
        // With identity and avatar as stored, 40 falls below the 60 that AllConfigUtilTest reads
        // for choiceProp from the same reply, so the mate standard dialog opens.
        assertEquals(listOf("showToFinishMateDetailInfoDialog"), tap { choiceProp = 40 })
    }

    /** The VIP strip of the home list, once laid out. */
    private fun vipStrip(list: RecyclerView): RecyclerView? {
        // This is called for its layout of the home list, so the strip's row is among the
        // children.
        TestBackend.texts(list, R.id.tvNickname)
        // The strip sits inside one row of the home list, and the result is null until that row is
        // laid out.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<RecyclerView>(R.id.rv_home_top_user) }.firstOrNull()
    }
}
