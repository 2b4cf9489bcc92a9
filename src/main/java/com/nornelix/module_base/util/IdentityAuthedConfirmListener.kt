package com.nornelix.module_base.util

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.dialog.PromptDialog

/**身份认证，去查看的点击事件
 *
 */
internal class IdentityAuthedConfirmListener(
        private val dialog: PromptDialog
) : View.OnClickListener {

    /**
     * Navigates to the identity auth page with flag 3, then closes the dialog.
     */
    override fun onClick(view: View) {
        ARouter.getInstance().build("/app/identityAuth")
                .withInt("flag", 3).navigation()
        dialog.dismiss()
    }
}
