/*
 * Closes the held PromptDialog on each click and starts no navigation or other action.
 */
package com.nornelix.module_search.activity

import android.view.View

import com.nornelix.module_base.dialog.PromptDialog

internal class VipDismissListener(private val dialog: PromptDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
