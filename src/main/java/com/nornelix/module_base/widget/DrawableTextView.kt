package com.nornelix.module_base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 带图标的文字
 */
class DrawableTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
