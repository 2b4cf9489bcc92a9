package com.nornelix.module_base.util

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.dialog.PromptDialog

/**押金，提交认证申请的点击事件
 *
 */
internal class DepositConfirmListener(
        private val dialog: PromptDialog
) : View.OnClickListener {

    /**
     * Navigates to the auth application page with flag 2, then closes the dialog.
     */
    override fun onClick(view: View) {
        ARouter.getInstance().build("/app/commitAuthApplication")
                .withInt("flag", 2).navigation()
        dialog.dismiss()
    }
}
