/*
 * Opens the profile screen by the userId in the intent and waits for the server data to fill it.
 * The first test views another audited user and toggles like. The second test opens the viewer's
 * own profile and taps the first album cell. It then points the backend property at an address
 * with no listener so the photo upload fails, and checks that the progress dialog closes and no
 * album is stored.
 */
package com.nornelix.module_home.activity

import android.content.Intent
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_base.util.CacheUtil
import kotlinx.android.synthetic.main.activity_user_detail.etNickname
import kotlinx.android.synthetic.main.activity_user_detail.gridview
import kotlinx.android.synthetic.main.activity_user_detail.tvLike
import kotlinx.android.synthetic.main.activity_user_detail.tv_choose_cp_age
import kotlinx.android.synthetic.main.activity_user_detail.tv_video_auth_check
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserDetailActivityTest {
    @Test
    fun anAuditedViewerSeesTheProfileAndLikesIt() {
        val me = TestBackend.audited("13800000051", "小张")
        val other = TestBackend.audited("13800000052", "小美")
        CacheUtil.putObject(RuntimeEnvironment.getApplication(), "currentUser", me)

        val activity = Robolectric.buildActivity(UserDetailActivity::class.java, Intent().putExtra("userId", other.userId)).setup().get()
        // The nickname arriving shows that the profile reply has been drawn.
        assertTrue(TestBackend.idleUntil { activity.etNickname.text == "小美" })
        assertEquals("喜欢", activity.tvLike.text.toString())
        // The details below the mate standard draw too, with what the user has not set yet.
        assertEquals("未填写", activity.tv_choose_cp_age.text.toString())
        assertEquals("邀请认证", activity.tv_video_auth_check.text.toString())
        TestBackend.tap(activity.tvLike)
        // The label flips only after the like request comes back, so this wait covers the round
        // trip.
        assertTrue(TestBackend.idleUntil { activity.tvLike.text == "取消喜欢" })
    }

    @Test
    fun aFailedAlbumUploadClosesItsDialogAndSaysSo() {
        val me = TestBackend.audited("13800000297", "小败")
        TestBackend.signIn(me)
        val activity = Robolectric.buildActivity(UserDetailActivity::class.java, Intent().putExtra("userId", me.userId)).setup().get()
        assertTrue(TestBackend.idleUntil { activity.etNickname.text == "小败" })
        Thread.sleep(600)
        // Cell 0 of the album grid is clicked using the adapter's own view, before pickPhoto
        // supplies the picture.
        activity.gridview.performItemClick(activity.gridview.adapter.getView(0, null, activity.gridview), 0, 0)
        // The upload finds no one listening, and tries again before it gives up.
        val backend = System.getProperty("zhencheng.backend")
        System.setProperty("zhencheng.backend", "http://127.0.0.1:9")
        try {
            TestBackend.pickPhoto(activity)
            // The longer wait leaves room for the retry the upload makes before giving up. A toast
            // with any text ends the wait.
            assertTrue(TestBackend.idleUntil(20) { ShadowToast.getTextOfLatestToast() != null })
        } finally {
            System.setProperty("zhencheng.backend", backend)
        }
        // The dialog shown during the upload must be closed once the failure is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // An empty album list on the server confirms that nothing was saved.
        assertEquals(listOf<String>(), TestBackend.fresh(me).albums)
    }
}
