/*
 * Go-edit handler for the missing self-introduction PromptDialog: one ARouter navigation by fixed
 * path, carrying no extras, and then the held prompt is closed.
 */
package com.nornelix.module_base.util

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.dialog.PromptDialog

//未填写自我介绍 点击去编辑
internal class ToWriteIntroductionConfirmListener(private val dialog: PromptDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Opens the self-introduction route first, then dismisses this prompt.
        ARouter.getInstance().build("/module_mine/selfIntroduction").navigation()
        dialog.dismiss()
    }

}
