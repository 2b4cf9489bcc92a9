/*
 * Loads a banner entry into its ImageView with Glide. path must be a String or null, because any
 * other type fails the cast.
 */
package com.nornelix.module_base.imageloader

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.youth.banner.loader.ImageLoader

/**
 * 轮播图片加载：路径为图片地址
 */
class BannerImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        Glide.with(context).load(path as String?).into(imageView)
    }
}
