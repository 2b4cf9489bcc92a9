/*
 * Closes its WheelDialog when clicked, taking no action on the view or the wheel's current item.
 */
package com.nornelix.module_search.activity

import android.view.View

import com.nornelix.module_base.dialog.WheelDialog

internal class MarrySituationDismissListener(private val dialog: WheelDialog) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
