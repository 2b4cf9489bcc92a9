/*
 * Checks that picking an ID-card front photo uploads it to the backend and marks it as uploaded. A
 * freshly registered user is cached before the screen is built. The test then waits for the upload
 * token, taps the front image, feeds a photo and waits for the status mark.
 */
package com.nornelix.zhencheng.vip.activity

import android.view.View
import com.nornelix.TestBackend
import com.nornelix.module_base.util.CacheUtil
import kotlinx.android.synthetic.main.activity_identity_auth.ivIdcardFront
import kotlinx.android.synthetic.main.activity_identity_auth.tvFrontStatus
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IdentityAuthActivityTest {
    companion object {
        /** The app's upload manager is pointed at the backend when the app starts. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Read only to start the server before the application starts.
            TestBackend.server
        }
    }

    @Test
    fun theChosenIdCardPhotoIsUploadedToTheBackend() {
        val user = TestBackend.register("13800000091")
        CacheUtil.putObject(RuntimeEnvironment.getApplication(), "currentUser", user)
        val activity = Robolectric.buildActivity(IdentityAuthActivity::class.java).setup().get()
        // The token is fetched asynchronously after the screen opens, and the upload needs it, so
        // the photo is only picked once it is cached.
        assertTrue(TestBackend.idleUntil { CacheUtil.getString(activity, "qiniuToken").isNotEmpty() })

        TestBackend.tap(activity.ivIdcardFront)
        TestBackend.pickPhoto(activity)

        // The mark shows only when the backend accepted the upload under its token.
        assertTrue(TestBackend.idleUntil { activity.tvFrontStatus.visibility == View.VISIBLE })
    }
}
