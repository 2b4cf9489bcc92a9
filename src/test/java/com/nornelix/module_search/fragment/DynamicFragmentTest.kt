/*
 * Drives the moments feed through the real main screen against the test backend: posts are made
 * and reactions sent with backend calls or real screens, and the rows that RecyclerViews render
 * are then read back. The private feed helper is the shared entry point. It caches the reader as
 * the current user, opens the main screen's moments tab, waits for the first page and lays the
 * list out so that rows exist. postRow then finds a laid-out row by its text. Each test signs
 * users in through the "currentUser" cache entry before building a screen, so that step must come
 * first.
 */
package com.nornelix.module_search.fragment

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.netease.nimlib.sdk.NIMClient
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_base.bean.User
import com.nornelix.module_base.navigation.badge.BadgeView
import com.nornelix.module_base.util.AllConfigUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_home.activity.UserDetailActivity
import com.nornelix.module_search.R
import com.nornelix.module_search.dynamic.DynamicDetailsActivity
import com.nornelix.module_search.dynamic.SendDynamicActivity
import com.nornelix.zhencheng.vip.activity.MainActivity
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.time.Period
import kotlinx.android.synthetic.main.activity_main.bottom_navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DynamicFragmentTest {
    /** The moments feed as a reader sees it on the main screen's tab, laid out once its first page is in. */
    private fun feed(reader: User): RecyclerView {
        TestBackend.routeFromThisApp()
        // The cache entry must be written before the activity is built, because the main screen
        // reads the signed-in user as it is set up.
        CacheUtil.putObject(RuntimeEnvironment.getApplication(), "currentUser", reader)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the bottom-navigation item is what attaches the moments fragment, so the
        // fragments lookup below only finds it after this line.
        main.bottom_navigation.selectedItemId = com.nornelix.zhencheng.vip.R.id.dynamic_id
        val list = main.supportFragmentManager.fragments.filterIsInstance<DynamicFragment>().first().requireView().findViewById<RecyclerView>(R.id.rv_dynamic)
        assertTrue(TestBackend.idleUntil { (list.adapter?.itemCount ?: 0) > 0 })
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return list
    }

    @Test
    fun aPublishedPostShowsInAnotherUsersFeedAndItsLikeReachesTheAuthor() {
        val author = TestBackend.audited("13800000061", "小陈")
        val reader = TestBackend.audited("13800000062", "小周")
        TestBackend.call(author, "updateBaseInfo", mapOf("height" to 172))
        // An empty videoPath extra opens the composer for a text-only post.
        val send = Robolectric.buildActivity(SendDynamicActivity::class.java, Intent().putExtra("videoPath", "")).setup().get()
        // Written after the composer is built but before publishing, so the post goes out under
        // the author.
        CacheUtil.putObject(send, "currentUser", author)
        send.findViewById<EditText>(R.id.et_content).setText("今天天气很好")
        send.findViewById<TitleView>(R.id.titleView).rightText.performClick()
        // The composer finishes itself once the post is accepted, so isFinishing is used as the
        // sign that publishing completed.
        assertTrue(TestBackend.idleUntil { send.isFinishing })

        // A like asks for the reader's mate standard, which the main screen's configuration requires.
        TestBackend.call(reader, "updateChoiceInfo", mapOf("choAgeLess" to 20, "choAgeGreater" to 40, "choHeightLess" to 150,
            "choHeightGreater" to 190, "choIncomeLess" to 5, "choIncomeGreater" to 20))
        val list = feed(TestBackend.fresh(reader))
        // The author's post is expected in the first laid-out row, since it is the only post in
        // this reader's feed.
        val row = list.getChildAt(0)
        assertEquals("今天天气很好", row.findViewById<TextView>(R.id.tv_dynamic_content).text.toString())
        // The expected age is computed from 1990-01-01 so the assertion keeps passing as the date
        // moves on; on 2024-06-01, for example, Period.between gives 34 years and the text must
        // read "34岁".
        assertEquals("${Period.between(LocalDate.of(1990, 1, 1), LocalDate.now()).years}岁", row.findViewById<TextView>(R.id.tv_user_age).text.toString())
        // Matches the height of 172 the author set through updateBaseInfo, with the unit appended.
        assertEquals("172cm", row.findViewById<TextView>(R.id.tv_user_height).text.toString())
        TestBackend.tap(row.findViewById<TextView>(R.id.tv_thumb_up_for))
        // The count is polled rather than read once, because the like round-trips to the backend
        // before the row shows 1.
        assertTrue(TestBackend.idleUntil { TestBackend.texts(list, R.id.tv_thumb_up_for).first() == "1" })

        // The author's moments tab counts the like.
        NIMClient.logout()
        CacheUtil.putObject(send, "currentUser", author)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The bottom navigation's first child holds the item views; index 1 is the moments tab,
        // whose BadgeView is found among that item's children.
        val tab = (main.bottom_navigation.getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup
        val badge = (0 until tab.childCount).map { tab.getChildAt(it) }.filterIsInstance<BadgeView>().first()
        // The badge must both become visible and read 1, the single like given above.
        assertTrue(TestBackend.idleUntil { badge.visibility == View.VISIBLE && badge.text == "1" })
        NIMClient.logout()
    }

    @Test
    fun theFeedLeavesOutWhomTheReaderBlockedAndIsHeadedByTheTwiceCertified() {
        val reader = TestBackend.audited("13800000171", "小孙")
        val blocked = TestBackend.audited("13800000172", "小钱")
        val certified = TestBackend.audited("13800000173", "小李")
        TestBackend.call(blocked, "addDynamic", mapOf("content" to "被拉黑的人的动态"))
        // This call is what makes the second user blocked by the reader; the feed below must leave
        // out that user's post.
        TestBackend.call(reader, "active", mapOf("userId" to blocked.userId, "type" to 1, "activeValue" to 1))
        TestBackend.call(certified, "occuAuth", mapOf("occupation" to "教师", "certPhotos" to listOf("job.jpg")))
        TestBackend.call(certified, "educationAuth", mapOf("education" to "本科", "certPhotos" to listOf("diploma.jpg")))
        // Each certification is submitted and then reviewed separately; the header is expected to
        // list the user only once both are reviewed.
        TestBackend.review(certified, "occu")
        TestBackend.review(certified, "education")
        TestBackend.call(certified, "addDynamic", mapOf("content" to "认证过的人的动态"))

        val list = feed(reader)
        val posts = TestBackend.texts(list, R.id.tv_dynamic_content)
        assertTrue("认证过的人的动态" in posts)
        assertFalse("被拉黑的人的动态" in posts)
        // Here the first child is the header row, which hosts its own RecyclerView of featured
        // users rather than a post.
        val header = list.getChildAt(0).findViewById<RecyclerView>(R.id.rv_home_top_user)
        assertTrue("小李" in TestBackend.texts(header, R.id.tv_nickname))

        // A post's details tell the reader how many posts are hidden from them.
        TestBackend.tap(postRow(list, "认证过的人的动态"))
        // list.context is the main activity hosting the fragment, so next can read the activity it
        // started from it.
        val details = TestBackend.next(list.context as android.app.Activity, DynamicDetailsActivity::class.java)
        // The count of 1 is the blocked user's post that the feed left out.
        assertEquals("已为你隐藏1条动态", details.findViewById<TextView>(R.id.tv_hidden_count).text.toString())
        // Another user's post offers no 删除.
        val post = details.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(TestBackend.idleUntil { post.adapter!!.itemCount > 0 })
        TestBackend.texts(post, R.id.tv_dynamic_content)
        // The row must be laid out before its delete button's visibility can be read.
        assertEquals(View.GONE, post.getChildAt(0).findViewById<View>(R.id.tv_dynamic_delete).visibility)
    }

    /**
     * Searches only the rows currently laid out; first throws NoSuchElementException when no row
     * carries that content.
     */
    private fun postRow(list: RecyclerView, content: String) = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.tv_dynamic_content)?.text?.toString() == content }

    @Test
    fun anAuthorsPostDetailsOpenTheirProfileAndDeleteThePost() {
        val author = TestBackend.audited("13800000304", "小删")
        TestBackend.call(author, "addDynamic", mapOf("content" to "要删掉的动态"))
        val list = feed(author)
        TestBackend.tap(postRow(list, "要删掉的动态"))
        val details = TestBackend.next(list.context as android.app.Activity, DynamicDetailsActivity::class.java)
        val post = details.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(TestBackend.idleUntil { post.adapter!!.itemCount > 0 })
        // Laid out for the same reason as the feed, so getChildAt(0) returns the post's row.
        post.measure(0, 0)
        post.layout(0, 0, 1080, 4000)
        TestBackend.tap(post.getChildAt(0).findViewById(R.id.iv_user_header))
        // nextStartedActivity removes the intent it returns, so the delete flow below starts with
        // an empty queue.
        val profile = shadowOf(details).nextStartedActivity
        assertEquals(listOf(UserDetailActivity::class.java.name, author.userId), listOf(profile.component!!.className, profile.getStringExtra("userId")))

        TestBackend.tap(post.getChildAt(0).findViewById(R.id.tv_dynamic_delete))
        // The confirmation dialog is shown through a fragment transaction, so the main looper must
        // run before it can be found by its "deleteDynamic" tag.
        shadowOf(Looper.getMainLooper()).idle()
        (details.supportFragmentManager.findFragmentByTag("deleteDynamic") as DialogFragment).requireView()
            .findViewById<View>(com.nornelix.module_base.R.id.tv_confirm).performClick()
        // Confirming the deletion finishes the details screen once the backend has answered.
        assertTrue(TestBackend.idleUntil { details.isFinishing })
        // After deletion the author's own list comes back without a "list" array, so fastjson's
        // getJSONArray yields null.
        assertEquals(null, JSON.parseObject(TestBackend.call(author, "getDynamicList", mapOf("userId" to author.userId, "pageIndex" to 1, "pageSize" to 10))).getJSONArray("list"))
    }

    @Test
    fun aVisitorsFeedStopsLoading() {
        TestBackend.routeFromThisApp()
        // No user is cached, so the main screen opens as a visitor.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.bottom_navigation.selectedItemId = com.nornelix.zhencheng.vip.R.id.dynamic_id
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<DynamicFragment>().first()
        // Three seconds of looper time let delayed tasks run, including the one that ends the
        // refresh started by opening the tab.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The refresh header that opening the tab showed goes.
        assertEquals(View.GONE, fragment.requireView().findViewById<ViewGroup>(R.id.refreshLayout).getChildAt(0).visibility)
    }

    @Test
    fun aRecordedVideoReachesTheComposer() {
        val me = TestBackend.audited("13800000305", "小录")
        TestBackend.call(me, "updateChoiceInfo", mapOf("choAgeLess" to 20, "choAgeGreater" to 40, "choHeightLess" to 150,
            "choHeightGreater" to 190, "choIncomeLess" to 5, "choIncomeGreater" to 20))
        // The user signs in and the configuration fetched from the backend is saved before the
        // main screen is built, so that screen starts with both in place.
        TestBackend.signIn(TestBackend.fresh(me))
        AllConfigUtil.saveAllConfig(RuntimeEnvironment.getApplication(), TestBackend.call(me, "allConfig", mapOf())!!)
        TestBackend.routeFromThisApp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.bottom_navigation.selectedItemId = com.nornelix.zhencheng.vip.R.id.dynamic_id
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<DynamicFragment>().first()
        // A long press opens the composer at once, with no dialog.
        val publish = fragment.requireView().findViewById<TitleView>(R.id.titleView).rightText
        val dialogs = ShadowDialog.getShownDialogs().size
        Thread.sleep(600)
        // The down event at time 0 and the up event at time 1000 bracket a second of looper time,
        // well past Android's default long-press timeout of 500 ms, so the press registers as long
        // rather than as a tap.
        publish.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        publish.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // The composer is started from the application context, so the intent is read from the
        // application's shadow rather than the activity's.
        assertEquals(SendDynamicActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        // A plain tap, unlike the long press, opens the chooser dialog, and its video button is
        // pressed to start recording.
        TestBackend.tap(publish)
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(com.nornelix.module_base.R.id.btn_select_video))

        // The recorder answers the main screen with the video it recorded.
        val video = File(main.filesDir, "clip.mp4").apply { writeBytes(ByteArray(64)) }
        // onActivityResult is protected, so it is reached by reflection; with these codes and the
        // path extra the main screen starts the composer, as the assertion below checks.
        MainActivity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(main, 2002, 100, Intent().putExtra("camera_video_result_path", video.absolutePath))
        val composer = shadowOf(main).nextStartedActivity
        assertEquals(listOf(SendDynamicActivity::class.java.name, video.absolutePath), listOf(composer.component!!.className, composer.getStringExtra("videoPath")))
    }
}
