// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: the classic
// footer, a line of text that names the load-more state.
package com.scwang.smartrefresh.layout.footer

import android.content.Context
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.header.ClassicsText

/**
 * setDrawableSize is ignored; the library sizes the footer's icons by it.
 */
class ClassicsFooter(context: Context) : ClassicsText(context), RefreshFooter {
    fun setFinishDuration(duration: Int) = apply { finishDuration = duration }

    fun setTextSizeTitle(size: Float) = apply { textSize = size }

    fun setEnableLastTime(enabled: Boolean) = this

    fun setDrawableSize(size: Float) = this
}
