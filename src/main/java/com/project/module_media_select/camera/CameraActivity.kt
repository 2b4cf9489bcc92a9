/*
 * Hosts a camera view that captures a photo, records a video or both, depending on captureMode,
 * and hands the saved file's path back to the caller. Callers start it with launch, which routes
 * through ARouter with request code 2002 and passes the mode as the "CaptureMode" extra. The
 * injector copies that extra into captureMode, and initView hands the value to the camera view.
 * When a capture or recording succeeds, the listener sets a result code and path extra for that
 * media kind, then finishes.
 */
package com.project.module_media_select.camera

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.hbzhou.open.flowcamera.CaptureImageButton
import com.hbzhou.open.flowcamera.CustomCameraView
import com.hbzhou.open.flowcamera.listener.ClickListener
import com.hbzhou.open.flowcamera.listener.FlowCameraListener
import com.project.module_media_select.R
import com.nornelix.module_base.activity.BaseActivity
import java.io.File
import com.project.module_media_select.MediaConst

class CameraActivity : BaseActivity() {
    /**
     * Kept as a plain field so the injector class can assign target.captureMode directly.
     */
    @JvmField
    var captureMode = CaptureImageButton.BUTTON_STATE_BOTH
    override fun initLayout(): Int {
        return R.layout.activity_camera
    }

    override fun initView(savedInstanceState: Bundle?) {
        val flowCamera: CustomCameraView = findViewById(R.id.flowCamera)
        flowCamera.setBindToLifecycle(this)
        flowCamera.setCaptureMode(captureMode)
        flowCamera.setRecordVideoMaxTime(16)
        flowCamera.setFlowCameraListener(object : FlowCameraListener {
            override fun recordSuccess(file: File) {
                val intent = Intent()
                intent.putExtra(MediaConst.CAMERA_VIDEO_RESULT_PATH, file.absolutePath)
                // One result code means a recorded video, and the other a captured image. Each
                // path is returned under its own extra key.
                setResult(MediaConst.CAMERA_VIDEO_RESULT, intent)
                finish()
            }

            override fun captureSuccess(file: File) {
                val intent = Intent()
                intent.putExtra(MediaConst.CAMERA_IMAGE_RESULT_PATH, file.absolutePath)
                setResult(MediaConst.CAMERA_IMAGE_RESULT, intent)
                finish()
            }

            // Errors are ignored, so the activity stays open and no result is set.
            override fun onError(videoCaptureError: Int, message: String, cause: Throwable?) {}
        })
        flowCamera.setLeftClickListener(object : ClickListener {
            override fun onClick() {
                // The left button finishes without calling setResult, so the caller receives the
                // default canceled result and no path.
                finish()
            }
        })
    }

    companion object {
        /**
         * The caller's onActivityResult sees request code 2002 together with one of the two
         * MediaConst result codes.
         */
        fun launch(activity: Activity, captureMode: Int) {
            ARouter.getInstance()
                .build("/module_media/camera/camera_activity")
                .withInt("CaptureMode", captureMode)
                .navigation(activity, 2002)
        }
    }
}
