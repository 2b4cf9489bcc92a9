package com.nornelix.module_search.fragment

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nornelix.ScreenActivity
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_search.R
import com.nornelix.module_search.dynamic.SendDynamicActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DynamicFragmentTest {
    @Test
    fun aPublishedPostShowsInAnotherUsersFeedAndTakesTheirLike() {
        val author = TestBackend.audited("13800000061", "小陈")
        val reader = TestBackend.audited("13800000062", "小周")
        val send = Robolectric.buildActivity(SendDynamicActivity::class.java, Intent().putExtra("videoPath", "")).setup().get()
        CacheUtil.putObject(send, "currentUser", author)
        send.findViewById<EditText>(R.id.et_content).setText("今天天气很好")
        send.findViewById<TitleView>(R.id.titleView).rightText.performClick()
        assertTrue(TestBackend.idleUntil { send.isFinishing })

        CacheUtil.putObject(send, "currentUser", reader)
        val host = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, DynamicFragment()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.rv_dynamic)
        assertTrue(TestBackend.idleUntil { (list.adapter?.itemCount ?: 0) > 0 })
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        val row = list.getChildAt(0)
        assertEquals("今天天气很好", row.findViewById<TextView>(R.id.tv_dynamic_content).text.toString())
        TestBackend.tap(row.findViewById<TextView>(R.id.tv_thumb_up_for))
        assertTrue(TestBackend.idleUntil { row.findViewById<TextView>(R.id.tv_thumb_up_for).text == "1" })
    }
}
