/*
 * Every field is nullable and starts as null until it is set.
 */
package com.nornelix.module_base.bean

/**
 * 认证视频
 */
class VideoBean {
    var coverUrl: String? = null
    var url: String? = null
    var gmtAuditVideo: Long? = null
    var videoStatus: Int? = null
    var videoAuditReason: String? = null
}
