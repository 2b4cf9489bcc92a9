package com.nornelix.module_base.util

import android.content.Context
import android.view.View

import com.nornelix.module_base.dialog.PromptDialog

/**去完善或去支付，更新标记的点击事件
 *
 */
internal class PayOrCompleteConfirmListener(
        private val context: Context,
        private val dialog: PromptDialog
) : View.OnClickListener {

    /**
     * The dialog is handed to DialogUtil.updateFlag instead of being dismissed here.
     */
    override fun onClick(view: View) {
        DialogUtil.updateFlag(context, dialog)
    }
}
