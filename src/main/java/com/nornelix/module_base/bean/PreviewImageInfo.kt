package com.nornelix.module_base.bean

/**
 * 预览图片
 */
class PreviewImageInfo(val url: String, val index: Int) : java.io.Serializable
