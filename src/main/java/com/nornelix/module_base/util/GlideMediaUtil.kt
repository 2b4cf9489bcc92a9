package com.nornelix.module_base.util

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import java.io.File

object GlideMediaUtil {
    /**
     * 按图片地址中的宽高（_宽x高）设置控件大小再加载
     */
    fun loadCustomWidthImage(imageView: ImageView, url: String, context: Context) {
        val params = FileUtils.getWidthByUrl(url, context)
        imageView.layoutParams = imageView.layoutParams.apply {
            width = params.width
            height = params.height
        }
        Glide.with(context).load(url).override(params.width, params.height).into(imageView)
    }

    /**
     * 本地视频的第一帧
     */
    fun loadLocalVideoCover(imageView: ImageView, path: String?, context: Context) {
        Glide.with(context).load(path?.let { Uri.fromFile(File(it)) }).into(imageView)
    }
}
