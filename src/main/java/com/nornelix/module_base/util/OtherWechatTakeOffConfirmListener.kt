package com.nornelix.module_base.util

import android.view.View

import com.nornelix.module_base.dialog.ConfirmDialog

/**对方微信已下架，关闭的点击事件
 *
 */
internal class OtherWechatTakeOffConfirmListener(
        private val dialog: ConfirmDialog
) : View.OnClickListener {

    /**
     * Only dismisses; no navigation or callback happens here.
     */
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
