/*
 * Dismisses the supplied BothWheelDialog on click; the view argument may be null and is unused.
 */
package com.nornelix.module_search.activity

import android.view.View

import com.nornelix.module_base.dialog.BothWheelDialog

internal class IncomeDismissListener(private val dialog: BothWheelDialog) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
