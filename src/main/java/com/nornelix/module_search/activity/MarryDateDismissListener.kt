/*
 * Clicking closes the held WheelDialog; no selection is read and the view is ignored.
 */
package com.nornelix.module_search.activity

import android.view.View

import com.nornelix.module_base.dialog.WheelDialog

internal class MarryDateDismissListener(private val dialog: WheelDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
