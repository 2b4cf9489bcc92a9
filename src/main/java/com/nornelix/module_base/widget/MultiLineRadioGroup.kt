/*
 * Makes RadioButtons anywhere inside this LinearLayout, at any nesting depth, act as one exclusive
 * group. Once inflation finishes, every RadioButton found by a depth-first walk gets a
 * checked-change handler. Checking one unchecks all the others and then reports its id to the
 * single listener.
 */
package com.nornelix.module_base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton

/**
 * 可以多行排列的单选组：其中（可嵌套的）RadioButton 互斥
 */
class MultiLineRadioGroup(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Null until set; checks stay exclusive without it, and only the report is skipped.
     */
    private var listener: OnCheckedChangeListener? = null

    interface OnCheckedChangeListener {
        fun onCheckedChanged(group: MultiLineRadioGroup?, checkedId: Int)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        this.listener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        radioButtons(this).forEach { button ->
            button.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Unchecking the others fires their handlers with isChecked false, and those
                    // do nothing, so this cannot recurse. The tree is walked again on every check.
                    radioButtons(this).filter { it !== button }.forEach { it.isChecked = false }
                    listener?.onCheckedChanged(this, button.id)
                }
            }
        }
    }

    /**
     * Walks depth-first in child order, e.g. a row holding two buttons followed by a lone button
     * gives [first, second, lone]; other views add nothing.
     */
    private fun radioButtons(view: View): List<RadioButton> = when (view) {
        is RadioButton -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { radioButtons(view.getChildAt(it)) }
        else -> listOf()
    }
}
