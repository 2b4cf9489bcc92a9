/*
 * On click, builds the /module_mine/openVip ARouter route and navigates to it with no extras, then
 * dismisses the PromptDialog.
 */
package com.nornelix.module_search.activity

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.dialog.PromptDialog

internal class VipOpenListener(private val dialog: PromptDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        ARouter.getInstance().build("/module_mine/openVip").navigation()
        dialog.dismiss()
    }
}
