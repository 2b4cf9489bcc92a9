package com.nornelix.module_base.util

import com.hzy.selector.bean.MediaSelectorFile

/**
 * 发动态时的图片选择
 */
object MediaUtil {
    /**
     * 是否多选
     */
    var isNeedMulti = true

    /**
     * 已选中的图片，带到选择页中
     */
    fun getCheckMediaFileData(files: ArrayList<MediaSelectorFile>?): List<MediaSelectorFile> = files?.filter { it.hasData() } ?: listOf()
}
