/*
 * Confirm-button handler for the avatar-rejected PromptDialog. It opens the profile-editing route
 * with no extras and closes the dialog.
 */
package com.nornelix.module_base.util

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.dialog.PromptDialog

/**头像未通过审核，去编辑资料的点击事件
 *
 */
internal class AvatarAuditNotPassConfirmListener(
        private val dialog: PromptDialog
) : View.OnClickListener {

    /**
     * Starts the edit-info route first, then closes this dialog.
     */
    override fun onClick(view: View) {
        ARouter.getInstance().build("/module_mine/editInfomation").navigation()
        dialog.dismiss()
    }
}
