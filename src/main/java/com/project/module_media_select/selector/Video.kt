/*
 * Describes one local video, and is Serializable so it can travel in an intent extra, as the video
 * chooser's result does.
 */
package com.project.module_media_select.selector

import java.io.Serializable

/**
 * 本地视频：大小（KB）、时长和添加时间（毫秒）
 */
class Video : Serializable {
    var id: Long = 0
    var path: String? = null
    var displayName: String? = null
    var size: Long = 0
    var duration: Long = 0
    var date: Long = 0
}
