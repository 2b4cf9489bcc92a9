/*
 * Click handler for the information tip; it ignores which view was clicked and acts only on the
 * ConfirmDialog it holds.
 */
package com.nornelix.module_base.util

import android.view.View
import com.nornelix.module_base.dialog.ConfirmDialog

//信息提示点击取消
internal class TipMessageConfirmListener(private val dialog: ConfirmDialog) : View.OnClickListener {

    /**
     * Cancel only dismisses the dialog passed in at construction.
     */
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
