/*
 * On click, dismisses the shared upload-photo dialog if present, then calls the callback's
 * openAlbum.
 */
package com.nornelix.module_base.util

import android.view.View

/**
 * 上传照片
 */
//上传照片点击事件 -- 本地相册
internal class UploadPicAlbumListener(private val upClick: DialogUtil.IUploadPicCallback) : View.OnClickListener {
    override fun onClick(v: View?) {
        DialogUtil.mUploadPicDialog?.dismiss()
        upClick.openAlbum()
    }
}
