package com.nornelix.module_base.util

import android.view.View

/**双按钮对话框确定按钮点击事件
 *
 */
internal class DoubleBtnTipsConfirmListener(
        private val confirmClickListener: View.OnClickListener
) : View.OnClickListener {

    /**
     * The dialog is dismissed before the caller's confirm listener runs.
     */
    override fun onClick(view: View) {
        DialogUtil.dismissDoubleMsgDialog()
        confirmClickListener.onClick(view)
    }
}
