/*
 * One shared instance that reads DialogUtil.mUploadPicDialog at click time, so it acts on
 * whichever upload dialog is stored at that moment.
 */
package com.nornelix.module_base.util

import android.view.View

//上传照片点击事件 -- 取消
internal object UploadPicCancelListener : View.OnClickListener {
    /**
     * Singleton that dismisses the shared upload dialog, if any, and nothing else.
     */
    override fun onClick(v: View?) {
        DialogUtil.mUploadPicDialog?.dismiss()
    }
}
