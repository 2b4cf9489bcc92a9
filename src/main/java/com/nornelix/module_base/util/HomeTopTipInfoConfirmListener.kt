package com.nornelix.module_base.util

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.dialog.PromptDialog

/**首页置顶类型，去编辑详细资料的点击事件
 *
 */
internal class HomeTopTipInfoConfirmListener(
        private val dialog: PromptDialog
) : View.OnClickListener {

    /**
     * Starts the detailed-info edit route first, then closes this dialog.
     */
    override fun onClick(view: View) {
        ARouter.getInstance().build("/module_mine/editDetailInfomation").navigation()
        dialog.dismiss()
    }
}
