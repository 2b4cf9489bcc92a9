/*
 * Just dismisses the given PromptDialog on click, with no navigation and no use of the view.
 */
package com.nornelix.module_search.activity

import android.view.View

import com.nornelix.module_base.dialog.PromptDialog

internal class MateDetailDismissListener(private val dialog: PromptDialog) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
