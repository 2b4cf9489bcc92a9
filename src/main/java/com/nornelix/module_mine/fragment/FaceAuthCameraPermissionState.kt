/*
 * When camera permission is granted, opens the camera, saves the returned file on the fragment and
 * closes the dialog.
 */
package com.nornelix.module_mine.fragment

import com.nornelix.module_base.IPermissionState
import com.nornelix.module_base.util.CameraUtil

class FaceAuthCameraPermissionState(
    private val listener: FaceAuthDialogListener
) : IPermissionState {
    override fun onSuccess() {
        listener.fragment.mCameraFile = CameraUtil.openCamera(listener.fragment.activity!!)
        listener.dialog.dismiss()
    }

    /**
     * A denial does nothing, so the dialog stays open.
     */
    override fun onError(code: Int) {
    }

}
