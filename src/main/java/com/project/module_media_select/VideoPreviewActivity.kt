/*
 * Plays one video on a loop and closes when the picture is tapped.
 */
package com.project.module_media_select

import android.os.Bundle
import android.widget.VideoView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.activity.BaseActivity

/**
 * 视频预览：播放给定路径的视频，点击画面关闭
 */
@Route(path = "/module_media/video/video_preview")
class VideoPreviewActivity : BaseActivity() {
    override fun initLayout() = R.layout.activity_video_preview

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<VideoView>(R.id.video_view).apply {
            setVideoPath(intent.getStringExtra("videoPath"))
            // Looping is set once the media player exists, which is only after preparation.
            setOnPreparedListener { it.isLooping = true }
            setOnClickListener { finish() }
            // start may run before preparation, and VideoView begins playback once it is prepared.
            start()
        }
    }

    companion object {
        fun launch(videoPath: String?) {
            // A null path is passed through as a null extra.
            ARouter.getInstance().build("/module_media/video/video_preview").withString("videoPath", videoPath).navigation()
        }
    }
}
