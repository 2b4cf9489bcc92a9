/*
 * The confirm-side counterpart of the cancel wrapper. It holds the PromptWhiteDialog and the
 * caller's listener, closes that dialog on click and passes the clicked view through unchanged.
 */
package com.nornelix.module_base.util

import android.view.View

import com.nornelix.module_base.dialog.PromptWhiteDialog

/**协议对话框，确认的点击事件
 *
 */
internal class AgreementConfirmListener(
        private val dialog: PromptWhiteDialog,
        private val confirmClickListener: View.OnClickListener
) : View.OnClickListener {
    /**
     * The dialog is dismissed before the caller's listener runs, so that listener sees it already
     * closed.
     */
    override fun onClick(view: View) {
        dialog.dismiss()
        confirmClickListener.onClick(view)
    }
}
