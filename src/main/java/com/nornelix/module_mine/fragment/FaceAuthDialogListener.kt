/*
 * Handles the HeadAuditDialog's two choices. The camera choice asks for permission and passes
 * itself to the permission handler, which reads its fragment and dialog. The choose choice opens a
 * picture chooser at once.
 */
package com.nornelix.module_mine.fragment

import com.nornelix.module_base.dialog.HeadAuditDialog
import com.nornelix.module_base.util.CameraUtil
import com.nornelix.module_base.util.PermissionsUtil

class FaceAuthDialogListener(
    val fragment: MineFragment,
    val dialog: HeadAuditDialog
) : HeadAuditDialog.OnItemClickListener {
    override fun onCameraClick() {
        PermissionsUtil.getCameraPermissions(fragment.activity!!,FaceAuthCameraPermissionState(this))
    }

    override fun onChooseClick() {
        CameraUtil.choosePicture(fragment.activity!!,false,1)
        dialog.dismiss()
    }

}
