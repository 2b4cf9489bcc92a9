/*
 * Close handler for the unfilled mate-standard PromptDialog; only the dialog given at construction
 * is affected, whatever view was clicked.
 */
package com.nornelix.module_base.util

import android.view.View
import com.nornelix.module_base.dialog.PromptDialog

//未填写择偶标准后 点击关闭
internal class ToFinishMateDetailCancelListener(private val dialog: PromptDialog) : View.OnClickListener {
    /**
     * Close only dismisses the prompt, without opening the editor.
     */
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
