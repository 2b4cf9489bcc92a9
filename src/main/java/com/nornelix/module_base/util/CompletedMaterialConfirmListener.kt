package com.nornelix.module_base.util

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter

/**完善资料，去认证的点击事件
 *
 */
internal object CompletedMaterialConfirmListener : View.OnClickListener {

    /**
     * Navigates with flag 2, then dismisses and clears the shared dialog reference.
     */
    override fun onClick(view: View) {
        ARouter.getInstance().build("/app/commitAuthApplication")
                .withInt("flag", 2).navigation()
        DialogUtil.completedDialog?.dismiss()
        DialogUtil.completedDialog = null
    }
}
