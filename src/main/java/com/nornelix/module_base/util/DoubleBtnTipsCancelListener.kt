package com.nornelix.module_base.util

import android.view.View

/**双按钮对话框取消按钮点击事件
 *
 */
internal object DoubleBtnTipsCancelListener : View.OnClickListener {

    /**
     * Delegates to DialogUtil rather than holding a dialog reference itself.
     */
    override fun onClick(view: View) {
        DialogUtil.dismissDoubleMsgDialog()
    }
}
