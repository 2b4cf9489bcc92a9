/*
 * Checks the transaction record screen's paging and tabs, and that replies arriving after the
 * screen is destroyed cause no errors. The first test builds the history on the backend before
 * opening the screen. The second test holds every io request in a TestScheduler until the activity
 * has been destroyed.
 */
package com.nornelix.module_mine.activity

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_mine.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TransactionRecordActivityTest {
    @Test
    fun theCoinRecordsComeInPagesAndTheRechargesOnTheirTab() {
        val user = TestBackend.audited("13800000251", "小账")
        val other = TestBackend.audited("13800000252", "小收")
        TestBackend.paid(user, "coin_300")
        // Eleven gifts plus the coin recharge make twelve coin records, two more than the first
        // page holds.
        repeat(11) { TestBackend.call(user, "giveGift", mapOf("giftId" to "1", "userId" to other.userId, "giftNum" to 1)) }
        TestBackend.signIn(user)
        val screen = Robolectric.buildActivity(TransactionRecordActivity::class.java).setup().get()
        val list = { screen.findViewById<RecyclerView>(R.id.recyclerView) }
        assertTrue(TestBackend.idleUntil { list().adapter!!.itemCount == 10 })
        // The newest record comes first, and one gift costs 10 coins.
        assertEquals("-10", TestBackend.texts(list(), R.id.tv_record_amount).first())

        // An upward drag loads the next page: 10 + 2 = 12 records, with the recharge as the
        // oldest.
        TestBackend.drag(screen.findViewById<View>(R.id.refreshLayout), 400f, 50f)
        assertTrue(TestBackend.idleUntil { list().adapter!!.itemCount == 12 })
        assertEquals(listOf("充值", "+300"), listOf(TestBackend.texts(list(), R.id.tv_record_title).last(), TestBackend.texts(list(), R.id.tv_record_amount).last()))

        // The second tab lists recharges only: the single coin_300 purchase, shown as 300 coins
        // for ¥30.
        screen.findViewById<View>(R.id.rb2).performClick()
        assertTrue(TestBackend.idleUntil { list().adapter!!.itemCount == 1 })
        assertEquals(listOf("300金币", "¥30"), listOf(TestBackend.texts(list(), R.id.tv_record_title)[0], TestBackend.texts(list(), R.id.tv_record_amount)[0]))
    }

    @Test
    fun aPageThatComesBackAfterTheScreenWasLeftChangesNothing() {
        TestBackend.signIn(TestBackend.audited("13800000313", "小离"))
        // The requests wait until the screen is gone; what its replies throw on the main thread is kept.
        val io = TestScheduler()
        val thrown = mutableListOf<Throwable>()
        RxJavaPlugins.setIoSchedulerHandler { io }
        // Errors that have no subscriber to take them end up here instead of crashing the test.
        RxJavaPlugins.setErrorHandler { thrown += it }
        try {
            Robolectric.buildActivity(TransactionRecordActivity::class.java).setup().pause().stop().destroy()
            io.triggerActions()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            // The reset sits in finally so the scheduler and handler never leak into other tests.
            RxJavaPlugins.reset()
        }
        assertEquals(listOf<Throwable>(), thrown)
    }
}
