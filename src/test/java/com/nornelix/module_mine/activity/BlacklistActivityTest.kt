/*
 * Checks the blacklist screen. One user blocks another through the backend's active call, and the
 * screen must list the blocked nickname. Tapping remove must then show the empty view and leave
 * the server's blacklist empty.
 */
package com.nornelix.module_mine.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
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
class BlacklistActivityTest {
    @Test
    fun aBlockedUserIsListedAndCanBeLetBack() {
        val me = TestBackend.audited("13800000261", "小黑")
        val blocked = TestBackend.audited("13800000262", "小拉")
        // The active call with type 1 and activeValue 1 is what puts the second user on the first
        // one's blacklist.
        TestBackend.call(me, "active", mapOf("userId" to blocked.userId, "type" to 1, "activeValue" to 1))
        TestBackend.signIn(me)
        val screen = Robolectric.buildActivity(BlacklistActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(TestBackend.idleUntil { list.adapter!!.itemCount == 1 })
        assertEquals(listOf("小拉"), TestBackend.texts(list, R.id.tv_nickname))

        // Child 0 is the only row, so this removes 小拉.
        TestBackend.tap(list.getChildAt(0).findViewById(R.id.tv_remove))
        assertTrue(TestBackend.idleUntil { screen.findViewById<View>(R.id.tv_empty).visibility == View.VISIBLE })
        // Reads the server directly, so the removal is checked beyond the empty view.
        assertEquals(0, JSON.parseArray(TestBackend.call(me, "getBlacklist", mapOf())).size)
    }
}
