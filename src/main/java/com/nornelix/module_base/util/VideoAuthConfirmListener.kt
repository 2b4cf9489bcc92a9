/*
 * Confirm handler that chains an outside action onto the video-auth PromptDialog; both the action
 * and the dialog are fixed at construction.
 */
package com.nornelix.module_base.util

import android.view.View
import com.nornelix.module_base.dialog.PromptDialog

//视频认证点击事件 确定
internal class VideoAuthConfirmListener(private val onClickListener: View.OnClickListener, private val dialog: PromptDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The caller's action gets the clicked view before the prompt closes.
        onClickListener.onClick(v)
        dialog.dismiss()
    }
}
