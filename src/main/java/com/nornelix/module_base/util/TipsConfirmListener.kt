/*
 * Click handler for a tip ConfirmDialog; the view argument is ignored, so any button it is set on
 * behaves the same way.
 */
package com.nornelix.module_base.util

import android.view.View
import com.nornelix.module_base.dialog.ConfirmDialog

//提示中点击取消
internal class TipsConfirmListener(private val dialog: ConfirmDialog) : View.OnClickListener {
    /**
     * Cancel only dismisses the dialog; nothing else is triggered.
     */
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
