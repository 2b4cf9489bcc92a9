package com.nornelix.module_home.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_base.bean.SearchCondition
import com.nornelix.module_base.util.CacheUtil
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

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    /** The home tab of the main screen, once its first page of users is in. */
    private fun homeList(): Pair<MainActivity, RecyclerView> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first().requireView().findViewById<RecyclerView>(R.id.recyclerView)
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
        TestBackend.call(young, "updateBaseInfo", mapOf("height" to 175, "birthday" to "2004-01-01"))
        val app = RuntimeEnvironment.getApplication()
        CacheUtil.putObject(app, "currentUser", me)
        CacheUtil.putObject(app, "searchCondition", SearchCondition().apply {
            ageLess = 30
            ageGreater = 40
            heightLess = 170
            heightGreater = 180
        })

        val names = TestBackend.texts(homeList().second, R.id.tvNickname)
        assertTrue("小高" in names)
        assertFalse("小矮" in names || "小年" in names)
    }

    @Test
    fun theHomeListComesInPagesThatEndInNoMore() {
        val me = TestBackend.audited("13800000191", "小页")
        repeat(11) { TestBackend.audited("138000200%02d".format(it), "页$it") }
        CacheUtil.putObject(RuntimeEnvironment.getApplication(), "currentUser", me)
        val (main, list) = homeList()
        assertEquals(10, TestBackend.texts(list, R.id.tvNickname).size)

        // Pulled up at its end, the list loads the next page, until the last one ends in "no more".
        val refresh = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first().requireView().findViewById<View>(R.id.refreshLayout)
        val last = { list.adapter!!.getItemViewType(list.adapter!!.itemCount - 1) == HomeViewType.NOT_MUCH.ordinal }
        repeat(10) {
            if (last()) return@repeat
            val before = list.adapter!!.itemCount
            TestBackend.texts(list, R.id.tvNickname)
            TestBackend.drag(refresh, 400f, 50f)
            assertTrue(TestBackend.idleUntil { list.adapter!!.itemCount > before })
        }
        assertTrue(last())
        val all = JSON.parseArray(TestBackend.call(me, "recommend", mapOf())).size
        assertEquals(all, TestBackend.texts(list, R.id.tvNickname).size)
    }
}
