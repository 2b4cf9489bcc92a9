/*
 * Opens the video chooser the way the video screen does and checks its empty state. A
 * VideoAuthActivity given videoStatus 0 gets an upload tap, then the latest dialog's album button
 * is clicked. The intent it started for a result must name VideoSelectorActivity. Built from that
 * intent with no videos present, the chooser must show tv_empty_layout. Tapping the title's right
 * text must leave the chooser open and toast 请选择一个视频.
 */
package com.project.module_media_select.selector

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.nornelix.TestBackend
import com.nornelix.module_mine.activity.VideoAuthActivity
import com.project.module_media_select.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VideoSelectorActivityTest {
    @Test
    fun theChooserOpensFromTheVideoScreenAndWithNoVideosShowsTheEmptyViewAndRefusesToConfirm() {
        val host = Robolectric.buildActivity(VideoAuthActivity::class.java, Intent().putExtra("video", "{\"videoStatus\":0}")).setup().get()
        TestBackend.tap(host.findViewById(R.id.iv_video_upload))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_open_album).performClick()
        // The chooser below is built from this recorded intent, so it gets whatever extras the
        // video screen put there.
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(VideoSelectorActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(VideoSelectorActivity::class.java, intent).setup().get()
        assertTrue(TestBackend.idleUntil { activity.findViewById<View>(R.id.tv_empty_layout) != null })
        activity.titleView().rightText.performClick()
        assertTrue(!activity.isFinishing)
        assertEquals("请选择一个视频", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_msg).text)
    }

    private fun VideoSelectorActivity.titleView() = findViewById<com.nornelix.module_base.widget.TitleView>(R.id.titleView)
}
