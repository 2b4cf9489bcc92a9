package com.project.module_media_select.selector

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.ScreenActivity
import com.nornelix.TestBackend
import com.project.module_media_select.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VideoSelectorActivityTest {
    @Test
    fun theChooserOpensByItsRouteAndWithNoVideosShowsTheEmptyViewAndRefusesToConfirm() {
        val host = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()
        ARouter.getInstance().build("/module_media/video/selector/video_data").navigation(host, 1000)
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
