package com.nornelix.module_base.util

import android.view.View

import com.nornelix.module_base.dialog.PromptDialog

/**首页置顶类型，关闭的点击事件
 *
 */
internal class HomeTopTipInfoCancelListener(
        private val dialog: PromptDialog
) : View.OnClickListener {

    /**
     * Only dismisses; no navigation or callback happens here.
     */
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
