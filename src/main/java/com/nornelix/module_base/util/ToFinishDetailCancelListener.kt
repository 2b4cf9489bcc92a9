/*
 * Close handler for the unfinished-details PromptDialog; it holds that dialog from construction
 * and ignores which view was clicked.
 */
package com.nornelix.module_base.util

import android.view.View
import com.nornelix.module_base.dialog.PromptDialog

//未填写资料后 点击关闭
internal class ToFinishDetailCancelListener(private val dialog: PromptDialog) : View.OnClickListener {
    /**
     * Close only dismisses the prompt; no editing page opens.
     */
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
