/*
 * On click, opens the /module_mine/editSpouseSelectionStandard route through ARouter without
 * extras, then dismisses the held PromptDialog.
 */
package com.nornelix.module_search.activity

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.dialog.PromptDialog

internal class MateDetailEditListener(private val dialog: PromptDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        ARouter.getInstance().build("/module_mine/editSpouseSelectionStandard").navigation()
        dialog.dismiss()
    }
}
