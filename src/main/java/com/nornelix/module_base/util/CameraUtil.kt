/*
 * Gates image picking and camera capture behind runtime permissions. choosePicture asks for write
 * permission, then asks for camera permission only when the picker will show a camera, and then
 * opens the media selector for still images. openCamera sends a capture intent that writes into a
 * new file. Both flows return their results through the activity's onActivityResult.
 */
package com.nornelix.module_base.util

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.hzy.selector.MediaSelector
import com.hzy.selector.util.FileUtil
import com.nornelix.module_base.IPermissionState
import java.io.File

object CameraUtil {

    fun choosePicture(activity: Activity, isShowCamera: Boolean, maxChoosePictures: Int) {
        // The activity must really be a FragmentActivity; the cast throws ClassCastException
        // otherwise.
        PermissionsUtil.getWritePermission(activity as FragmentActivity, object : IPermissionState {
            override fun onSuccess() {
                if (isShowCamera) {
                    PermissionsUtil.getCameraPermissions(
                        activity,
                        object : IPermissionState {
                            override fun onSuccess() {
                                openMediaSelect(activity, isShowCamera, maxChoosePictures)
                            }

                            // A denied permission opens nothing and reports nothing to the caller.
                            override fun onError(code: Int) {}
                        })
                } else {
                    openMediaSelect(activity, isShowCamera, maxChoosePictures)
                }
            }
            override fun onError(code: Int) {}
        })
    }

    /**
     * 打开选择图片框
     */
    private fun openMediaSelect(activity: FragmentActivity, showCamera: Boolean, maxChoosePictures: Int) {
        //打开选择,将结果在onActivityResult中返回
        MediaSelector.with(activity)
            .setMediaOptions(MediaSelector.MediaOptions().apply {
                this.isShowCamera = showCamera
                isCompress = false //是否压缩
                isShowVideo = false //是否显示视频
                isCrop = false //是否剪切
                maxChooseMedia = maxChoosePictures //最大选择图片数量
            })
            .openMediaSelectorActivity()
    }

    fun openCamera(activity: FragmentActivity): File {
        var photo: File? = null
        //创建拍照的intent
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Lets the camera app write the captured image to the Uri passed as EXTRA_OUTPUT.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        //判断上面创建的拍照intent是否有接收的activity（相机,没有系统相机的机器，无法拍照）
        if (intent.resolveActivity(activity.packageManager) != null) {
            //创建用于保存照片的文件
            photo = FileUtil.createImageFile(activity)
            //获得这个照片文件的Uri路径
            val photoUri = FileUtil.fileToUri(activity, photo!!, intent)

            //告诉相机拍摄完毕输出图片到指定的Uri，解决了在onActivityResult中Intent data为null的问题
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            // The caller's onActivityResult must check for request code 1998 to pick up this
            // capture.
            activity.startActivityForResult(intent, 1998)
        }
        // If no app can handle the capture intent, photo stays null and this throws; otherwise the
        // returned file is only filled once the camera finishes.
        return photo ?: throw NullPointerException()
    }
}
