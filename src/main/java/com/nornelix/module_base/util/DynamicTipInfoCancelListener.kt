package com.nornelix.module_base.util

import android.view.View

import com.nornelix.module_base.dialog.PromptDialog

/**动态通知（普通），关闭点击事件
 *
 */
internal class DynamicTipInfoCancelListener(
        private val dialog: PromptDialog
) : View.OnClickListener {

    /**
     * Only dismisses; no navigation or callback happens here.
     */
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
