/*
 * A click listener that only dismisses the prompt dialog it was given.
 */
package com.nornelix.module_mine.fragment

import android.view.View
import com.nornelix.module_base.dialog.PromptDialog

class GoToRegisterCancelListener(
    private val dialog: PromptDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
