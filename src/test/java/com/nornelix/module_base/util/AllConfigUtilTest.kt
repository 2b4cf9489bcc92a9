/*
 * Sends the real allConfig request through RequestUtil and, on success, stores the reply with
 * AllConfigUtil.saveAllConfig. It then checks that each reader finds its part of the reply:
 * CacheUtil's choiceProp and UserUtil's dictionary, deposit, greeting and VIP getters.
 */
package com.nornelix.module_base.util

import com.nornelix.TestBackend
import com.nornelix.module_base.service.RequestParamsUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AllConfigUtilTest {
    private val backend = TestBackend.server
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theConfigReplyIsStoredWhereTheReadersLook() {
        // This is set from the asynchronous success callback, and idleUntil polls it.
        var saved = false
        RequestUtil(app, RequestParamsUtil(app).allConfig).sendRequest("allConfig", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                AllConfigUtil.saveAllConfig(app, data)
                saved = true
            }

            // An error leaves saved false, so the assertion on idleUntil below fails instead of
            // passing silently.
            override fun onRequestError() {}
        })
        assertTrue(TestBackend.idleUntil { saved })
        assertEquals(60, CacheUtil.getInt(app, "choiceProp"))
        assertEquals("一年内", UserUtil.getDictMarryDate(app)!!.dataList!![0].dictLabel)
        assertEquals("19.9", UserUtil.getDeposit(app)!!.promotionPrice)
        assertEquals(2, UserUtil.getGreetList(app)!!.size)
        assertEquals(2, UserUtil.getVipList(app)!!.size)
    }
}
