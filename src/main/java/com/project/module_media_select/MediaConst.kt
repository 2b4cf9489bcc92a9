/*
 * Holds the shared keys and codes used to pass media results between screens; BaseMediaActivity
 * reads only VIDEO_EXTRA_NAME.
 */
package com.project.module_media_select

class MediaConst {

    companion object {
        const val VIDEO_EXTRA_NAME = "video_extra_name" //视屏对象的key
        const val CAMERA_VIDEO_RESULT = 100 //拍摄完成视频返回result
        const val CAMERA_VIDEO_RESULT_PATH = "camera_video_result_path"
        const val CAMERA_IMAGE_RESULT = 101 //拍摄完成图片返回result
        const val CAMERA_IMAGE_RESULT_PATH = "camera_image_result_path" //返回图片path
        const val MAX_VIDEO_LENGTH = 16000
    }
}
