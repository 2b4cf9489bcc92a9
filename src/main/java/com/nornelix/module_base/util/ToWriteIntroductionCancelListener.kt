/*
 * Close handler for the missing self-introduction PromptDialog; the clicked view is ignored and
 * only the held dialog is affected.
 */
package com.nornelix.module_base.util

import android.view.View
import com.nornelix.module_base.dialog.PromptDialog

//未填写自我介绍 点击关闭
internal class ToWriteIntroductionCancelListener(private val dialog: PromptDialog) : View.OnClickListener {
    /**
     * Close only dismisses the prompt; no introduction page opens.
     */
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
