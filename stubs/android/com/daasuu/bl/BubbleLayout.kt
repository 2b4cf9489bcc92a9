// Stand-in for BubbleLayout (com.daasuu.bl), which no registry serves: a rounded, filled container shown in a
// popup window.
package com.daasuu.bl

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow

class BubbleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        // Always white with 8dp corners and no arrow; the library draws an arrow and takes these
        // from its bl_ attributes.
        background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = 8 * resources.displayMetrics.density
        }
    }
}

object BubblePopupHelper {
    @JvmStatic
    fun create(context: Context, bubbleLayout: BubbleLayout?) = PopupWindow(context).apply {
        contentView = bubbleLayout
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
