/*
 * Cancel handler for the video-auth PromptDialog; it holds that dialog from construction and
 * ignores the clicked view.
 */
package com.nornelix.module_base.util

import android.view.View
import com.nornelix.module_base.dialog.PromptDialog

//视频认证点击事件 取消
internal class VideoAuthCancelListener(private val dialog: PromptDialog) : View.OnClickListener {
    /**
     * Cancel only dismisses the prompt; no auth action runs.
     */
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
