/*
 * Adds dialog closing to a caller's click listener. The wrapped listener receives the originally
 * clicked view, and the dialog to close is the one given at construction, not one looked up from
 * that view.
 */
package com.nornelix.module_base.util

import android.view.View

import com.nornelix.module_base.dialog.PromptWhiteDialog

/**协议对话框，取消的点击事件
 *
 */
internal class AgreementCancelListener(
        private val dialog: PromptWhiteDialog,
        private val cancelClickListener: View.OnClickListener
) : View.OnClickListener {
    /**
     * The dialog is dismissed before the caller's listener runs, so that listener sees it already
     * closed.
     */
    override fun onClick(view: View) {
        dialog.dismiss()
        cancelClickListener.onClick(view)
    }
}
