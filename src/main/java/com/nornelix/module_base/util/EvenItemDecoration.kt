package com.nornelix.module_base.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a grid so that both outer edges and every gap between columns equal `space`. Each
 * item gives up totalSpace / column pixels of width in total.
 */
class EvenItemDecoration(
    private val space: Int,
    private val column: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val totalSpace = space * (column + 1)
        // Integer division. For example, space 30 and column 3 give total 120 and each 40, so
        // the offsets come out even. When space * (column + 1) is not divisible by column, the
        // rounding loss shows up on the right edge.
        val eachSpace = totalSpace / column
        // This local shadows the constructor's `column`. On this line the right side still
        // reads the property, but below it `column` is the item's column index.
        val column = position % column
        // With space 30 and 3 columns, the left/right offsets for columns 0, 1 and 2 are
        // 10/30... that is, 30/10, 20/20 and 10/30. Adjacent gaps then add up to 30 (10+20,
        // 20+10).
        outRect.left = space * (column + 1) - column * eachSpace
        outRect.right = eachSpace * (column + 1) - (column + 1) * space
        // No top offset on the first row, so the grid starts flush with its top.
        if (position >= this.column) {
            outRect.top = space // item top
        }
    }
}
