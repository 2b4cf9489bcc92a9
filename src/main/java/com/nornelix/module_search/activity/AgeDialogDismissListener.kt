/*
 * Closes its BothWheelDialog on any click, ignoring the clicked view and any selected wheel
 * values.
 */
package com.nornelix.module_search.activity

import android.view.View

import com.nornelix.module_base.dialog.BothWheelDialog

internal class AgeDialogDismissListener(private val dialog: BothWheelDialog) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
