/*
 * Sends three requests through RequestUtil with a listener that only counts errors. The test
 * object is also an EventBus subscriber that records the eventType of each MessageEvent. Each step
 * waits for its error count before checking the posted events or the toast, so the steps run
 * strictly one after another.
 */
package com.nornelix.module_base.util

import com.nornelix.TestBackend
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.service.RequestParamsUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RequestUtilTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * onMessageEvent fills this in posting order, and the test compares it as a whole list.
     */
    private val events = mutableListOf<Int>()
    private var errors = 0

    @Subscribe
    fun onMessageEvent(event: MessageEvent) {
        events.add(event.eventType)
    }

    /**
     * Success is ignored, because every request here is expected to fail and raise errors by one.
     */
    private fun send(request: io.reactivex.Observable<okhttp3.ResponseBody>) =
        RequestUtil(app, request).sendRequest("test", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {}

            override fun onRequestError() {
                errors++
            }
        })

    @Test
    fun aStateReplyPostsItsEventAndOtherRefusalsShowTheMessage() {
        EventBus.getDefault().register(this)
        val me = TestBackend.register("13800000021")
        val other = TestBackend.register("13800000022")
        CacheUtil.putObject(app, "currentUser", me)
        // Viewing another profile while one's own avatar is not approved.
        send(RequestParamsUtil(app).getUserInfo(other.userId))
        assertTrue(TestBackend.idleUntil { errors == 1 })
        assertEquals(listOf(15), events)

        // With no current user cached, the letter list request gets a different state reply.
        CacheUtil.clearAllData(app)
        send(RequestParamsUtil(app).getLetterUsers())
        assertTrue(TestBackend.idleUntil { errors == 2 })
        assertEquals(listOf(15, 19), events)

        // The request is built while the cache is empty. Then also puts the user back before send
        // runs, so the call fails only because the post is missing.
        send(RequestParamsUtil(app).deleteDynamic("missing").also { CacheUtil.putObject(app, "currentUser", me) })
        assertTrue(TestBackend.idleUntil { errors == 3 })
        // This refusal is checked through the toast, which carries the server's message.
        assertEquals("动态不存在", TestBackend.toast())
        EventBus.getDefault().unregister(this)
    }
}
