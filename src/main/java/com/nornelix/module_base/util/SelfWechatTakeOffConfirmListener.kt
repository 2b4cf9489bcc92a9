/*
 * Click handler tied to the one ConfirmDialog given at construction, so each dialog needs its own
 * instance of this listener.
 */
package com.nornelix.module_base.util

import android.view.View
import com.nornelix.module_base.dialog.ConfirmDialog

//微信提示点击关闭
internal class SelfWechatTakeOffConfirmListener(private val dialog: ConfirmDialog) : View.OnClickListener {
    /**
     * Only closes the dialog; no route or callback runs.
     */
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
