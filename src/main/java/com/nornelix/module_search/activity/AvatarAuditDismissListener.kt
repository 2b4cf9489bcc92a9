/*
 * Closes its PromptDialog on every click and does nothing else, whichever view fired.
 */
package com.nornelix.module_search.activity

import android.view.View

import com.nornelix.module_base.dialog.PromptDialog

internal class AvatarAuditDismissListener(private val dialog: PromptDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
