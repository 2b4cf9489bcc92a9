package com.nornelix.module_search.dynamic

import android.view.View
import android.widget.TextView
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_search.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyDynamicActivityTest {
    @Test
    fun aUserWithNoPostsSeesTheEmptyView() {
        CacheUtil.putObject(RuntimeEnvironment.getApplication(), "currentUser", TestBackend.audited("13800000211", "小空"))
        val screen = Robolectric.buildActivity(MyDynamicActivity::class.java).setup().get()
        assertTrue(TestBackend.idleUntil { screen.findViewById<View>(R.id.empty_view).visibility == View.VISIBLE })
        assertEquals("暂无数据", screen.findViewById<TextView>(R.id.tvMsg).text.toString())
    }
}
