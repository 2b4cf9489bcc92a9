/*
 * On click, dismisses the shared upload-photo dialog if present, then calls the callback's
 * openCamera.
 */
package com.nornelix.module_base.util

import android.view.View

//上传照片点击事件 -- 拍照
internal class UploadPicCameraListener(private val upClick: DialogUtil.IUploadPicCallback) : View.OnClickListener {
    override fun onClick(v: View?) {
        DialogUtil.mUploadPicDialog?.dismiss()
        upClick.openCamera()
            }
        }
