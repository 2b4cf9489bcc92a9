/*
 * Close-button handler for the avatar-rejected prompt. It keeps only the dialog reference, so the
 * user stays on the current screen.
 */
package com.nornelix.module_base.util

import android.view.View

import com.nornelix.module_base.dialog.PromptDialog

/**头像未通过审核，关闭的点击事件
 *
 */
internal class AvatarAuditNotPassCancelListener(
        private val dialog: PromptDialog
) : View.OnClickListener {

    /**
     * Only dismisses; no navigation or callback happens here.
     */
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
