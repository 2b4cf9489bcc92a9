/*
 * Follows video authentication from the user's own profile: recording with the camera, uploading
 * the video and cover, and submitting. After submission the server holds the video with status 5.
 * A second screen, opened with that video as a JSON extra, checks that changing the video asks for
 * confirmation through a single dialog. The camera permission and a resolvable capture activity
 * are set up before the upload tap, since the camera choice starts an activity for result.
 */
package com.nornelix.module_mine.activity

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.DialogFragment
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_home.activity.UserDetailActivity
import com.nornelix.TestBackend
import com.nornelix.audited
import com.nornelix.module_mine.R
import kotlinx.android.synthetic.main.activity_user_detail.etNickname
import kotlinx.android.synthetic.main.activity_user_detail.rl_video_auth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VideoAuthActivityTest {
    @Test
    fun aChosenVideoIsUploadedWithItsCoverAndSubmitted() {
        val user = TestBackend.audited("13800000253", "小视")
        TestBackend.signIn(user)
        TestBackend.routeFromThisApp()
        // The own profile, without a video yet, opens the video screen on its upload view.
        val profile = Robolectric.buildActivity(UserDetailActivity::class.java, Intent().putExtra("userId", user.userId)).setup().get()
        // Waits until the profile has loaded the user before tapping.
        assertTrue(TestBackend.idleUntil { profile.etNickname.text.toString() == "小视" })
        TestBackend.tap(profile.rl_video_auth)
        val screen = TestBackend.next(profile, VideoAuthActivity::class.java)
        // Recording with the camera hands it a file whose folder exists.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Without a resolver for the capture intent, Robolectric finds no camera app to start.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_VIDEO_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.camera"; name = "CameraActivity" } })
        TestBackend.tap(screen.findViewById(R.id.iv_video_upload))
        // The upload tap shows a chooser dialog, and its camera button starts the capture.
        ShadowDialog.getLatestDialog().findViewById<View>(com.nornelix.module_base.R.id.btn_open_camera).performClick()
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadowOf(screen).nextStartedActivityForResult.intent.action)
        // The output file is prepared before capture, with its folder already created.
        assertTrue(screen.mMediaFile!!.parentFile!!.isDirectory)
        TestBackend.submitVideo(screen)
        assertTrue(TestBackend.idleUntil { screen.isFinishing })
        // The server copy is read back rather than the screen's, so the upload reached the
        // backend.
        val uploaded = TestBackend.fresh(user).video!!
        assertEquals(5, uploaded.videoStatus)
        // Both the video and its cover were stored as files of their own types.
        assertTrue(uploaded.url!!.endsWith(".mp4") && uploaded.coverUrl!!.endsWith(".jpg"))

        // With a video on the server, changing it asks first, once however often it is tapped.
        val again = Robolectric.buildActivity(VideoAuthActivity::class.java, Intent().putExtra("video", JSON.toJSONString(uploaded))).setup().get()
        // Two quick taps must not stack two prompts.
        repeat(2) { TestBackend.tap(again.findViewById<TitleView>(R.id.titleView).rightText) }
        // Dialog commits only run when the looper drains.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, again.supportFragmentManager.fragments.count { it.tag == "showDoubleBtnTipsDialog" })
        val prompt = again.supportFragmentManager.findFragmentByTag("showDoubleBtnTipsDialog") as DialogFragment
        assertEquals(again.getString(R.string.msg_video_change_tip),
            prompt.requireView().findViewById<TextView>(com.nornelix.module_base.R.id.tv_message).text.toString())
        // Cancelling leaves the video as it is.
        prompt.requireView().findViewById<View>(com.nornelix.module_base.R.id.tv_cancel).performClick()
    }
}
