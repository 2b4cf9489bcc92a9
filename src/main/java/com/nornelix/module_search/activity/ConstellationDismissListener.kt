/*
 * Closes its WheelDialog on any click without reading the clicked view or the current selection.
 */
package com.nornelix.module_search.activity

import android.view.View

import com.nornelix.module_base.dialog.WheelDialog

internal class ConstellationDismissListener(private val dialog: WheelDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
