// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: the classic
// header, a line of text that names the refresh state.
package com.scwang.smartrefresh.layout.header

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.scwang.smartrefresh.layout.api.RefreshHeader

open class ClassicsText(context: Context) : TextView(context) {
    var finishDuration = 500
        protected set

    val view get() = this

    init {
        gravity = Gravity.CENTER
        setPadding(0, 32, 0, 32)
    }

    fun showState(text: String) {
        this.text = text
    }

    fun setPrimaryColor(background: Int, foreground: Int) {
        setBackgroundColor(background)
        setTextColor(foreground)
    }
}

/**
 * Shows no last-update time and ignores its setters, unlike the library's header.
 */
class ClassicsHeader(context: Context) : ClassicsText(context), RefreshHeader {
    fun setFinishDuration(duration: Int) = apply { finishDuration = duration }

    fun setTextSizeTitle(size: Float) = apply { textSize = size }

    fun setTextTimeMarginTop(margin: Float) = this

    fun setEnableLastTime(enabled: Boolean) = this
}
