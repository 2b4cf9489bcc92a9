package com.nornelix.module_base.util

import android.view.View

/**完善资料，关闭的点击事件
 *
 */
internal object CompletedMaterialCancelListener : View.OnClickListener {

    /**
     * The safe call makes a click with no dialog, or a repeated click, do nothing.
     */
    override fun onClick(view: View) {
        DialogUtil.completedDialog?.dismiss()
        // Clearing the shared field keeps later code from reaching a dismissed dialog.
        DialogUtil.completedDialog = null
    }
}
