/*
 * Gives each RecyclerView child a solid divider of size pixels after it. getItemOffsets reserves
 * the gap, and onDraw fills that same gap with the paint color, both choosing the edge by
 * orientation.
 */
package com.nornelix.module_base.recyclerview

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表分割线：每项之后留出 size 像素，涂成 color
 */
class ItemDecoration(private val orientation: Int, color: Int, private val size: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Any orientation other than LinearLayout.VERTICAL is treated as horizontal and reserves
        // space on the right. The last item also gets a gap.
        if (orientation == LinearLayout.VERTICAL) outRect.bottom = size else outRect.right = size
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (orientation == LinearLayout.VERTICAL) {
                // Fills exactly the gap that was reserved. For example, a child ending at y=200
                // with size 2 paints from 200 to 202.
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + size).toFloat(), paint)
            } else {
                c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + size).toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }
}
