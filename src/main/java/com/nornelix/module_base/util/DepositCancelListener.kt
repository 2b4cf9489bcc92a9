package com.nornelix.module_base.util

import android.view.View

import com.nornelix.module_base.dialog.PromptDialog

/**押金，关闭的点击事件
 *
 */
internal class DepositCancelListener(
        private val dialog: PromptDialog
) : View.OnClickListener {

    /**
     * Only dismisses; no navigation or callback happens here.
     */
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
