/*
 * Shows up to nine pictures, three to a row, each in a square cell sized from the screen width and
 * loaded by GlideUtil.
 */
package com.nornelix.module_search.view

import android.content.Context
import android.util.AttributeSet
import android.widget.GridLayout
import android.widget.ImageView
import com.hzy.selector.util.GlideUtil

/**
 * 动态的图片九宫格：最多 9 张，每行 3 张
 */
class NineGridTestLayout(context: Context, attrs: AttributeSet?) : GridLayout(context, attrs) {
    init {
        columnCount = 3
    }

    fun setUrlList(urls: List<String>?) {
        // Clearing first lets a reused layout show a new list without keeping the old cells, and a
        // null list leaves the grid empty.
        removeAllViews()
        // Each cell is a quarter of the screen width: 1080 px gives 270 px squares, so three
        // columns fill 810 px.
        val size = resources.displayMetrics.widthPixels / 4
        urls?.take(9)?.forEach { url ->
            addView(ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setPadding(4, 4, 4, 4)
                GlideUtil.loadImage(context, url, this)
            }, LayoutParams().apply {
                width = size
                height = size
            })
        }
    }
}
