/*
 * On click, asks ARouter to open the /module_mine/editInfomation route with no extras, then
 * dismisses the PromptDialog it holds.
 */
package com.nornelix.module_search.activity

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.dialog.PromptDialog

internal class AvatarAuditEditInfoListener(private val dialog: PromptDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        ARouter.getInstance().build("/module_mine/editInfomation").navigation()
        dialog.dismiss()
    }
}
