/*
 * Any click dismisses the BothWheelDialog passed in, leaving its wheel values unread and
 * unapplied.
 */
package com.nornelix.module_search.activity

import android.view.View

import com.nornelix.module_base.dialog.BothWheelDialog

internal class HeightDismissListener(private val dialog: BothWheelDialog) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
