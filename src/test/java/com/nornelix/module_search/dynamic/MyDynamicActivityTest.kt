/*
 * Tests the my-posts screen. A user with no posts sees the empty view, and the screen leaves
 * EventBus when destroyed. Deleting the only post from its details empties the list both on screen
 * and on the server, and a new post then returns on the next pull. The second test reaches the
 * screen through the mine tab and the post details through a list tap, so each screen is the one
 * the previous one started.
 */
package com.nornelix.module_search.dynamic

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_search.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyDynamicActivityTest {
    @Test
    fun aUserWithNoPostsSeesTheEmptyView() {
        // The user is only stored in the cache, not signed in through the backend helper.
        CacheUtil.putObject(RuntimeEnvironment.getApplication(), "currentUser", TestBackend.audited("13800000211", "小空"))
        val controller = Robolectric.buildActivity(MyDynamicActivity::class.java).setup()
        val screen = controller.get()
        assertTrue(TestBackend.idleUntil { screen.findViewById<View>(R.id.empty_view).visibility == View.VISIBLE })
        assertEquals("暂无数据", screen.findViewById<TextView>(R.id.tvMsg).text.toString())
        // Left, the screen hears no more events.
        controller.pause().stop().destroy()
        assertFalse(EventBus.getDefault().isRegistered(screen))
    }

    @Test
    fun theLastPostDeletedFromItsDetailsLeavesTheListEmpty() {
        val user = TestBackend.audited("13800000320", "小末")
        TestBackend.call(user, "addDynamic", mapOf("content" to "唯一的动态"))
        TestBackend.signIn(user)
        val (main, mine) = TestBackend.mineTab()
        TestBackend.tap(mine.findViewById(com.nornelix.module_mine.R.id.ll_my_dynamic))
        val screen = TestBackend.next(main, MyDynamicActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rv_my_dynamic_list)
        // Waits for the list to show the single post.
        assertTrue(TestBackend.idleUntil { TestBackend.texts(list, R.id.tv_dynamic_content) == listOf("唯一的动态") })

        TestBackend.tap(list.getChildAt(0))
        val details = TestBackend.next(screen, DynamicDetailsActivity::class.java)
        val post = details.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(TestBackend.idleUntil { post.adapter!!.itemCount > 0 })
        TestBackend.texts(post, R.id.tv_dynamic_content)
        // Deleting asks first, through the deleteDynamic dialog.
        TestBackend.tap(post.getChildAt(0).findViewById(R.id.tv_dynamic_delete))
        shadowOf(Looper.getMainLooper()).idle()
        (details.supportFragmentManager.findFragmentByTag("deleteDynamic") as DialogFragment).requireView()
            .findViewById<View>(com.nornelix.module_base.R.id.tv_confirm).performClick()
        // The deletion reaches the list screen left behind, which empties and shows the empty
        // view.
        assertTrue(TestBackend.idleUntil { screen.findViewById<View>(R.id.empty_view).visibility == View.VISIBLE && list.adapter!!.itemCount == 0 })
        // The server's post list for the user now returns no list.
        assertNull(JSON.parseObject(TestBackend.call(user, "getDynamicList", mapOf("userId" to user.userId, "pageIndex" to 1, "pageSize" to 10))).getJSONArray("list"))

        // A post written later shows on the next pull, and the empty view goes.
        TestBackend.call(user, "addDynamic", mapOf("content" to "新的动态"))
        // A downward drag refreshes the list.
        TestBackend.drag(screen.findViewById(R.id.refreshLayout), 50f, 900f)
        assertTrue(TestBackend.idleUntil { TestBackend.texts(list, R.id.tv_dynamic_content) == listOf("新的动态") })
        // With a post present, the empty view is hidden again.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.empty_view).visibility)
    }
}
