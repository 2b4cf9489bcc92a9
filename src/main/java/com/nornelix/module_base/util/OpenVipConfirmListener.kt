package com.nornelix.module_base.util

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.dialog.PromptDialog

/**开通VIP，去开通的点击事件
 *
 */
internal class OpenVipConfirmListener(
        private val dialog: PromptDialog
) : View.OnClickListener {

    /**
     * Opens the VIP page first, then dismisses this dialog.
     */
    override fun onClick(view: View) {
        ARouter.getInstance().build("/module_mine/openVip").navigation()
        dialog.dismiss()
    }
}
