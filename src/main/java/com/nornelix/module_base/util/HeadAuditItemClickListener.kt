/*
 * Handles the two choices of the head audit dialog: taking a photo only after camera permission is
 * granted, or choosing one existing picture; either path dismisses the dialog once its action has
 * started.
 */
package com.nornelix.module_base.util

import androidx.fragment.app.FragmentActivity

import com.nornelix.module_base.IPermissionState
import com.nornelix.module_base.dialog.HeadAuditDialog

/**头像审核，修改头像的点击事件
 *
 */
internal class HeadAuditItemClickListener(private val activity: FragmentActivity,
                                          private val callBack: DialogUtil.CameraCallBack,
                                          private val dialog: HeadAuditDialog
) : HeadAuditDialog.OnItemClickListener {
    override fun onCameraClick() {
        PermissionsUtil.getCameraPermissions(activity, object : IPermissionState {
            override fun onSuccess() {
                callBack.getCameraFile(CameraUtil.openCamera(activity))
                dialog.dismiss()
            }

            // If permission is refused, the error code is ignored, and the dialog stays open with
            // no camera file sent.
            override fun onError(code: Int) {
            }
        })
    }

    override fun onChooseClick() {
        CameraUtil.choosePicture(activity, false, 1)
        dialog.dismiss()
    }
}
