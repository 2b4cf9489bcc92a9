package com.nornelix.module_base.util

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.dialog.PromptDialog

/**动态通知（置顶），跳转主页面的点击事件
 *
 */
internal class DynamicTopTipInfoConfirmListener(
        private val dialog: PromptDialog
) : View.OnClickListener {

    /**
     * Opens the main page with checkedMenuPosition 4, then closes this dialog.
     */
    override fun onClick(view: View) {
        ARouter.getInstance().build("/app/main")
                .withInt("checkedMenuPosition", 4).navigation()
        dialog.dismiss()
    }
}
