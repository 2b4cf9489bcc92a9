// Stand-in for the Banner library 1.x (com.youth.banner), which no registry serves: shows one banner image.
package com.youth.banner.loader

import android.content.Context
import android.widget.ImageView

abstract class ImageLoader {
    abstract fun displayImage(context: Context, path: Any?, imageView: ImageView)

    open fun createImageView(context: Context) = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
}
