/*
 * Go-edit handler for the unfilled mate-standard PromptDialog: a single ARouter navigation by
 * fixed path, carrying no extras, followed by closing the prompt held since construction.
 */
package com.nornelix.module_base.util

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.dialog.PromptDialog

//未填写择偶标准后 点击去编辑
internal class ToFinishMateDetailConfirmListener(private val dialog: PromptDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Opens the spouse-standard editor route, then dismisses this prompt.
        ARouter.getInstance().build("/module_mine/editSpouseSelectionStandard").navigation()
        dialog.dismiss()
    }

}
