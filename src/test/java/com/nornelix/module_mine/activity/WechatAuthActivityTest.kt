/*
 * Tests WeChat authentication: the tips link opens a web tutorial, and committing needs an
 * uploaded proof photo. A commit stores the photo with status 5 on the server. A refusal from
 * review shows its reason when the screen is reopened.
 */
package com.nornelix.module_mine.activity

import android.view.View
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.zhencheng.vip.activity.CustomWebView
import kotlinx.android.synthetic.main.activity_wechat_auth.ivAdd
import kotlinx.android.synthetic.main.activity_wechat_auth.llTips2
import kotlinx.android.synthetic.main.activity_wechat_auth.tvCommitAuth
import kotlinx.android.synthetic.main.activity_wechat_auth.tvTips
import kotlinx.android.synthetic.main.activity_wechat_auth.tvTips2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WechatAuthActivityTest {
    @Test
    fun anUploadedProofIsSubmittedAndTheTutorialOpens() {
        val user = TestBackend.audited("13800000254", "小微")
        TestBackend.signIn(user)
        TestBackend.routeFromThisApp()
        val screen = Robolectric.buildActivity(WechatAuthActivity::class.java).setup().get()
        TestBackend.tap(screen.tvTips)
        assertEquals(CustomWebView::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        TestBackend.tap(screen.tvCommitAuth)
        // A commit with no photo only toasts.
        assertEquals("请上传证明材料", TestBackend.toast())
        TestBackend.tap(screen.ivAdd)
        TestBackend.pickPhoto(screen)
        // Commit is tapped on every poll, so it is retried until the picked photo has uploaded and
        // a tap closes the screen.
        assertTrue(TestBackend.idleUntil {
            TestBackend.tap(screen.tvCommitAuth)
            screen.isFinishing
        })
        val saved = TestBackend.fresh(user)
        assertEquals(5, saved.wxStatus)
        // Exactly one proof photo was saved.
        assertTrue(saved.wxCertPhotos!!.single().endsWith(".jpg"))

        // The staff's review decides; a refusal's reason shows when the screen opens again.
        TestBackend.review(user, "wx", false, "照片不清晰")
        // The fresh user is signed in so the new screen reads the state after the review.
        TestBackend.signIn(TestBackend.fresh(user))
        val again = Robolectric.buildActivity(WechatAuthActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, again.llTips2.visibility)
        assertEquals("照片不清晰", again.tvTips2.text.toString())
    }
}
