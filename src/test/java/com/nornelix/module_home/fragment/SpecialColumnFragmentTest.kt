/*
 * Opens the column tab of the main screen and checks who its columns list and how their nested
 * rows draw. Eight more audited users fill the columns. The viewer, a user the viewer blocks, and
 * a registered user with only identity photos must all be absent. The second half reads the
 * horizontal lists nested in the column list. Their item counts must stay the same when the outer
 * adapter redraws, and their member cells must keep their names and margins after scrolling to the
 * end and back.
 */
package com.nornelix.module_home.fragment

import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.zhencheng.vip.R
import com.nornelix.zhencheng.vip.activity.MainActivity
import kotlinx.android.synthetic.main.activity_main.bottom_navigation
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hzy.selector.util.ScreenUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The xxhdpi qualifier fixes the screen density, so dp2px in the margin check gives one known
 * pixel value.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xxhdpi")
class SpecialColumnFragmentTest {
    @Test
    fun theColumnsListNeitherMeNorWhomIBlockedNorUsersWithoutAProfile() {
        val me = TestBackend.audited("13800000201", "小栏")
        val blocked = TestBackend.audited("13800000202", "小拉")
        val shown = TestBackend.audited("13800000203", "小现")
        val bare = TestBackend.register("13800000204")
        // Eight more audited users ensure that at least one column holds more than five cells for
        // the scroll check.
        for (phone in 13800000321..13800000328) TestBackend.audited(phone.toString(), "小列")
        // Identity photos alone do not make a profile, so this user must still be left out.
        TestBackend.call(bare, "identityAuth", mapOf("idcardFront" to "front.jpg", "authFace" to "face.jpg"))
        // This active call is what blocks that user for the viewer.
        TestBackend.call(me, "active", mapOf("userId" to blocked.userId, "type" to 1, "activeValue" to 1))
        CacheUtil.putObject(RuntimeEnvironment.getApplication(), "currentUser", me)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the tab adds the SpecialColumnFragment that is looked up next.
        main.bottom_navigation.selectedItemId = R.id.special_column_id
        val columns = main.supportFragmentManager.fragments.filterIsInstance<SpecialColumnFragment>().first()
        assertTrue(TestBackend.idleUntil { columns.listData.size > 1 })
        // Members are gathered across all columns, skipping missing lists and null ids.
        val members = columns.listData.flatMap { it.memberList.orEmpty() }.mapNotNull { it.userId }
        assertTrue(shown.userId in members)
        assertFalse(me.userId in members || blocked.userId in members || bare.userId in members)

        // Each column ends in one "free" cell, however often its row is drawn.
        val list = columns.requireView().findViewById<RecyclerView>(com.nornelix.module_home.R.id.rv_special_column)
        // Returns the nested item count of each laid-out column row, and texts runs first so the
        // rows are drawn.
        val cells = {
            TestBackend.texts(list, com.nornelix.module_home.R.id.tv_user_name)
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<RecyclerView>(com.nornelix.module_home.R.id.rv_user_list_data)?.adapter?.itemCount }
        }
        val drawn = cells()
        // A full redraw binds every column row again, and the second binding must not add another
        // free cell.
        list.adapter!!.notifyDataSetChanged()
        assertEquals(drawn, cells())

        // Scrolled to its "free" cell and back, a column's members keep their names, 20dp apart.
        val column = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<RecyclerView>(com.nornelix.module_home.R.id.rv_user_list_data) }
            .first { it.adapter!!.itemCount > 5 }
        // Scrolling 90 px three times per item goes well past the end, and the same number of
        // steps back returns to the start.
        for (dx in listOf(90, -90)) repeat(3 * column.adapter!!.itemCount) { column.scrollBy(dx, 0) }
        cells()
        // The last adapter position is the free cell, so only the positions before it are members.
        val memberCells = (0 until column.childCount).map { column.getChildAt(it) }.filter { column.getChildAdapterPosition(it) < column.adapter!!.itemCount - 1 }
        assertTrue(memberCells.all { it.findViewById<View>(com.nornelix.module_home.R.id.tv_user_name).visibility == View.VISIBLE })
        // Each member cell must keep its 20dp left margin after being recycled.
        assertTrue(memberCells.all { (it.layoutParams as ViewGroup.MarginLayoutParams).leftMargin == ScreenUtil.dp2px(main, 20f) })
    }
}
