/*
 * Adds one label–value row to the end of a LinearLayout. The row is inflated without attaching so
 * it takes this layout's params. The value TextView is returned already filled, so callers can
 * update it later.
 */
package com.nornelix.module_mine.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.nornelix.module_mine.R

/**
 * 在列表中加一行：左边名称，右边内容；返回显示内容的控件
 */
fun LinearLayout.addInfoRow(label: String, value: String): TextView {
    val row: View = LayoutInflater.from(context).inflate(R.layout.item_info_row, this, false)
    row.findViewById<TextView>(R.id.tv_label).text = label
    addView(row)
    return row.findViewById<TextView>(R.id.tv_value).also { it.text = value }
}
