package com.nornelix.module_base.util

import android.content.Context
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.dialog.PromptDialog

/**浏览照片，查看我的资料的点击事件
 *
 */
internal class PhotosConfirmListener(
        private val context: Context,
        private val dialog: PromptDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        // If getCurrentUser returns null, a null userId is still passed and navigation still runs.
        val currentUser = UserUtil.getCurrentUser(context)
        ARouter.getInstance().build("/module_home/userDetail")
                .withString("userId", currentUser?.userId).navigation()
        dialog.dismiss()
    }
}
