/*
 * Confirm-button handler for a PromptDialog: it asks ARouter to open a fixed route path with no
 * extras, and then closes the prompt it was built with.
 */
package com.nornelix.module_base.util

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.dialog.PromptDialog

//未认证，点击去认证
internal class SelfWechatUnAuthedConfirmListener(private val dialog: PromptDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Opens the /module_mine/wechatAuth route first, then closes this prompt.
        ARouter.getInstance().build("/module_mine/wechatAuth").navigation()
        dialog.dismiss()
    }

}
