/*
 * Lets a subclass take or pick a photo or video, and hands the result back through three abstract
 * callbacks. showOpenMediaDialog offers camera or album, asks for the needed permission, then
 * starts the photo camera, the video recorder, the video picker or the image album.
 * onActivityResult matches the result code first and then the request code, and calls the callback
 * that fits. mMediaFile is shared between the two steps: the camera launch sets it, and the 1998
 * branch reads it later.
 */
package com.project.module_media_select

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import com.hzy.selector.MediaSelector
import com.hzy.selector.bean.MediaSelectorFile
import com.hzy.selector.resolver.Const
import com.hzy.selector.util.FileUtil
import com.project.module_media_select.selector.Video
import com.project.module_media_select.selector.VideoSelectorActivity
import com.nornelix.module_base.IPermissionState
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.util.CameraUtil
import com.nornelix.module_base.util.DialogUtil
import com.nornelix.module_base.util.FileUtils
import com.nornelix.module_base.util.PermissionsUtil
import com.nornelix.module_base.util.UriUtils
import java.io.File

abstract class BaseMediaActivity : BaseActivity() {
    override fun initLayout(): Int {
        return initLayout()
    }

    override fun initView(savedInstanceState: Bundle?) {}
    /**
     * Subclasses get a Video from the picker or the recorder, one photo from the camera, or a
     * non-empty list from the album.
     */
    protected abstract fun callBackMediaVideo(localVideo: Video?)
    protected abstract fun callBackMediaCamera(mediaFile: MediaSelectorFile)
    protected abstract fun callBackMediaAlbum(mediaFiles: MutableList<MediaSelectorFile>)


    /*打开多媒体窗口*/
    fun showOpenMediaDialog(isVideo: Boolean, mMaxChoosePicNum: Int, activity: Activity) {
        DialogUtil.showUploadPicDialog(
            activity,
            object : DialogUtil.IUploadPicCallback {
                override fun openCamera() {
                    PermissionsUtil.getCameraPermissions(
                        this@BaseMediaActivity,
                        object : IPermissionState {
                            override fun onSuccess() {
                                if (isVideo) {
                                    openVideoCamera()
                                } else {
                                    // The returned photo file is stored in mMediaFile so that the
                                    // 1998 result branch can check it and report it.
                                    mMediaFile = CameraUtil.openCamera(this@BaseMediaActivity)
                                }
                            }

                            // If camera permission is denied nothing happens, and no callback is
                            // called.
                            override fun onError(permissionCode: Int) {}
                        })
                }

                override fun openAlbum() {
                    if (isVideo) {
                        // Only the video picker asks for write permission here; the image album is
                        // opened straight away.
                        PermissionsUtil.getWritePermission(
                            this@BaseMediaActivity,
                            object : IPermissionState {
                                override fun onSuccess() {
                                    VideoSelectorActivity.launch(this@BaseMediaActivity)
                                }

                                override fun onError(permissionCode: Int) {}
                            })
                    } else {
                        CameraUtil.choosePicture(
                            activity,
                            false,
                            mMaxChoosePicNum
                        )
                    }
                }
            })
    }

    /**
     * Output file of the latest capture; it is null until a capture starts, and the 1998 branch
     * reads it with !!.
     */
    var mMediaFile: File? = null

    //拍摄视频
    fun openVideoCamera() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        // If no app can record video, nothing is launched and mMediaFile keeps its earlier value.
        if (intent.resolveActivity(packageManager) != null) {
            // This gives a path such as <video dir>/msc/<millis>.mp4, whose folder is made here so
            // that the camera can write into it.
            mMediaFile =
                File(
                    FileUtil.createDirectory(this@BaseMediaActivity, "video").absolutePath
                            + "/msc/"
                            + System.currentTimeMillis() + ".mp4"
                )
            mMediaFile!!.parentFile?.mkdirs()
            // The file goes to the recorder as a Uri built with this intent, which carries the
            // write-grant flag set above.
            intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileUtil.fileToUri(this@BaseMediaActivity, mMediaFile!!, intent)
            )
            // Android reads this limit in seconds, so recordings stop at 15 seconds.
            intent.putExtra(
                MediaStore.EXTRA_DURATION_LIMIT,
                MAX_VIDEO_LENGTH
            )
            intent.putExtra(
                MediaStore.EXTRA_VIDEO_QUALITY,
                EXTRA_VIDEO_QUALITY
            )
            // 2001 is the request code that the recorder branch of onActivityResult matches.
            startActivityForResult(intent, 2001)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // For example, result code 1001 with request code 1000 yields a Video from the picker.
        when (resultCode) {
            1001 -> {
                if (requestCode == 1000) {
                    // The picker sends its Video back as a Serializable extra under
                    // VIDEO_EXTRA_NAME.
                    val localVideo = data?.getSerializableExtra(MediaConst.VIDEO_EXTRA_NAME) as Video
                    callBackMediaVideo(localVideo)
                }
            }
            Const.CODE_RESULT_MEDIA -> {
                if (requestCode == Const.CODE_REQUEST_MEDIA) {
                    // A null or empty selection returns early, so callBackMediaAlbum never gets an
                    // empty list.
                    val result = MediaSelector.obtainMediaFile(data) ?: return
                    if (result.isEmpty()) {
                        return
                    }
                    callBackMediaAlbum(result)
                }
            }
            Activity.RESULT_OK -> {
                when (requestCode) {
                    1998 -> {
                        // The photo path comes from mMediaFile and not from the intent. It is only
                        // reported if the file exists, after it is passed to FileUtil.scanImage.
                        val path = mMediaFile!!.absolutePath
                        if (FileUtil.existsFile(path)) {
                            FileUtil.scanImage(this@BaseMediaActivity, mMediaFile!!)
                            val mediaFile = MediaSelectorFile.selectThisFile(mMediaFile!!)
                            if (mediaFile.hasData()) {
                                callBackMediaCamera(mediaFile)
                            }
                        }
                    }
                    2001 -> {
                        // The path of the recorded video comes from the returned content Uri and
                        // not from mMediaFile. A null Uri, or one that does not resolve, gives no
                        // callback.
                        val uri = data?.data
                        uri?.let { mUri ->
                            if (FileUtils.isContentUriExists(this@BaseMediaActivity, mUri)) {
                                val video = Video()
                                video.path = UriUtils.getPath(this@BaseMediaActivity, data!!.data!!)
                                callBackMediaVideo(video)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Passed to the recorder as its duration limit and quality extras.
         */
        const val MAX_VIDEO_LENGTH = 15
        const val EXTRA_VIDEO_QUALITY = 1
    }
}
