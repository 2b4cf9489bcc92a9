/*
 * Go-edit handler for the unfinished-details PromptDialog: a single ARouter navigation by fixed
 * path, carrying no extras, followed by closing the prompt held since construction.
 */
package com.nornelix.module_base.util

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.dialog.PromptDialog

//未填写资料后 点击去编辑
internal class ToFinishDetailConfirmListener(private val dialog: PromptDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Routes to the detail-info editor first, then dismisses the prompt.
        ARouter.getInstance().build("/module_mine/editDetailInfomation").navigation()
        dialog.dismiss()
    }

}
