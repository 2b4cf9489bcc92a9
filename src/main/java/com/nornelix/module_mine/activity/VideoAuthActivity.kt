/*
 * Runs the verification-video screen: it shows either an upload prompt or a preview of the current
 * or newly picked video. When the user submits, it uploads a thumbnail and then the video to
 * Qiniu, and reports both URLs to the server. The fields videoPath, videoId and videoThumbPath
 * carry state from the media picker, through the two chained upload steps, into the final request.
 * On success it broadcasts a user-info update and closes.
 */
package com.nornelix.module_mine.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.hzy.selector.bean.MediaSelectorFile
import com.hzy.selector.util.GlideUtil
import com.hzy.utils.toast
import com.hzy.views.loading.LoadingDialog
import com.project.module_media_select.BaseMediaActivity
import com.project.module_media_select.VideoPreviewActivity
import com.project.module_media_select.selector.Video
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.tendcloud.dot.DotOnclickListener
import com.nornelix.module_base.bean.VideoBean
import com.nornelix.module_base.eventbus.MessageEvent
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.DialogUtil
import com.nornelix.module_base.util.FileUtils
import com.nornelix.module_base.util.GlideMediaUtil
import com.nornelix.module_base.util.QiNiuUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.centerShow
import com.nornelix.module_base.widget.SquareImageView
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_mine.R

import java.io.File

import org.greenrobot.eventbus.EventBus

@Route(path = "/module_mine/videoAuth")
class VideoAuthActivity : BaseMediaActivity() {
    companion object {
        /**
         * The bean travels as an object extra under the key "video", which the injector parses
         * back into the `video` field.
         */
        fun launch(video: VideoBean?) {
            ARouter.getInstance().build("/module_mine/videoAuth")
                    .withObject("video", video)
                    .navigation()
        }
    }

    override fun initLayout(): Int {
        return R.layout.activity_video_auth
    }

    /**
     * Stays null when no SerializationService is available at injection time, and every status
     * check below then sees a null status.
     */
    @Autowired
    @JvmField
    var video: VideoBean? = null
    private var mLoadingDialog: LoadingDialog? = null
    override fun initView(bundle: Bundle?) {
        mLoadingDialog = LoadingDialog.Builder(this)
                .cancelOutside(false)
                .setMessage("上传中...")
                .create()
        // Only status 0 leads to the upload prompt; a null bean gives a null status, which is not
        // 0, so it opens the preview. For example, status 2 or a missing bean both show the
        // preview.
        if (video?.videoStatus != 0) {
            showVideoPreviewView(null)
        } else {
            showUploadVideoView()
        }
    }

    override fun callBackMediaCamera(mediaFile: MediaSelectorFile) {
    }

    /**
     * A video chosen in the picker replaces whatever is on screen and becomes the candidate for
     * submission.
     */
    override fun callBackMediaVideo(video: Video?) {
        showVideoPreviewView(video)
    }

    /**
     * Holds either the local path of a picked video or the remote URL of the saved one; the
     * preview click and the upload chain both read it at use time.
     */
    private var videoPath: String? = null
    /**
     * Set only by a local pick, and used to look up that file's thumbnail.
     */
    private var videoId: Long? = null
    private fun showVideoPreviewView(mLocalVideo: Video?) {
        hideNoVideoView()
        // After its first inflate the stub leaves the layout, so this check keeps a second pick
        // from inflating it again.
        if (findViewById<SquareImageView>(R.id.siv_auth_video_cover) == null) {
            findViewById<ViewStub>(R.id.vs_video_show).inflate()
        }
        if (mLocalVideo != null) {
            videoPath = mLocalVideo.path
            videoId = mLocalVideo.id
            GlideMediaUtil.loadLocalVideoCover(findViewById<SquareImageView>(R.id.siv_auth_video_cover), mLocalVideo.path, this)
            // A freshly picked local video has no audit result, so its status line is hidden.
            findViewById<TextView>(R.id.tv_video_auth_state_tx).visibility = View.GONE
        } else {
            video?.coverUrl?.let {
                GlideUtil.loadImage(this, it, findViewById<SquareImageView>(R.id.siv_auth_video_cover))
            }
            // Statuses 0 and 1 hide the line; any other status shows the text from getVideoReason.
            // Status 2 shows the audit reason, status 5 shows the pending message, and any other
            // status shows an empty line.
            findViewById<TextView>(R.id.tv_video_auth_state_tx).visibility =
                    if (video?.videoStatus == 0 || video?.videoStatus == 1) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.tv_video_auth_state_tx).text =
                    getVideoReason(video?.videoStatus, video?.videoAuditReason)
            videoPath = video?.url
        }
        // The listener reads videoPath when clicked, so it previews whichever video was set most
        // recently.
        findViewById<FrameLayout>(R.id.fl_auth_video_cover).setOnClickListener(DotOnclickListener.getDotOnclickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                VideoPreviewActivity.launch(videoPath)
            }
        }))
        findViewById<TitleView>(R.id.titleView).rightText.visibility = View.VISIBLE
        findViewById<TitleView>(R.id.titleView).setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With status 0 the picker opens at once; otherwise a confirmation dialog comes
                // first, because a saved video would be replaced.
                if (video?.videoStatus == 0) {
                    val mediaType = 1
                    showOpenMediaDialog(true, mediaType, this@VideoAuthActivity)
                } else {
                    DialogUtil.showDoubleBtnTipsDialog(this@VideoAuthActivity, getString(R.string.msg_video_change_tip), object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val mediaType = 1
                            showOpenMediaDialog(true, mediaType, this@VideoAuthActivity)
                        }
                    })
                }
            }
        })
        findViewById<TextView>(R.id.btn_submit_auth).setOnClickListener(DotOnclickListener.getDotOnclickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clicking does nothing when there is no video path.
                if (TextUtils.isEmpty(videoPath)) {
                    return
                }
                // An already uploaded video must be replaced before it can be submitted again
                if (videoPath!!.contains("http://images.app.example/")) {
                    centerShow(this@VideoAuthActivity, getString(R.string.msg_re_upload_tip))
                    return
                }
                // A nonzero id comes from a local pick, so the thumbnail is taken through
                // FileUtils by id; otherwise QiNiuUtil derives it from the path. Both branches
                // start the chain at its thumbnail step.
                if (null != videoId && 0L != videoId) {
                    uploadImageOrVideoToQiNiu(false, FileUtils.getThumbnailPathForLocalFile(this@VideoAuthActivity, videoId!!))
                } else {
                    uploadImageOrVideoToQiNiu(false, QiNiuUtil.getVideoThumbnail(videoPath))
                }
            }
        }))
    }

    /**
     * Maps status 5 to the pending message and status 2 to the server's reason, or to an empty
     * string if that is null; every other status maps to an empty string.
     */
    private fun getVideoReason(videoStatus: Int?, videoAuditReason: String?): CharSequence {
        return when (videoStatus) {
            5 -> resources.getString(R.string.msg_video_auth_loading)
            2 -> videoAuditReason ?: ""
            else -> ""
        }
    }

    /**
     * Called only for status 0. It hides the title's right action, since there is no saved video
     * to replace.
     */
    private fun showUploadVideoView() {
        findViewById<ViewStub>(R.id.vs_video_no).inflate()
        findViewById<TitleView>(R.id.titleView).rightText.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_video_upload).setOnClickListener(DotOnclickListener.getDotOnclickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val mediaType = 1
                showOpenMediaDialog(true, mediaType, this@VideoAuthActivity)
            }
        }))
    }

    override fun callBackMediaAlbum(mediaFiles: MutableList<MediaSelectorFile>) {
    }

    /**
     * The null check covers screens where the no-video stub was never inflated, because the
     * starting status was not 0.
     */
    private fun hideNoVideoView() {
        if (findViewById<LinearLayout>(R.id.ll_upload_video) != null && findViewById<LinearLayout>(R.id.ll_upload_video).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.ll_upload_video).visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes any dialogs that are still open when the screen pauses.
        DialogUtil.dismissUploadPicDialog()
        DialogUtil.dismissDoubleMsgDialog()
    }

    /**
     * Set to the remote thumbnail URL when the thumbnail upload succeeds, and read by videoAuth as
     * the cover.
     */
    private var videoThumbPath: String? = null

    // Uploads the thumbnail first; once it is stored, the video itself is uploaded.
    private fun uploadImageOrVideoToQiNiu(isVideo: Boolean, filePath: String?) {
        // The dialog stays open through both upload steps and closes only on failure, on skip, or
        // when the server request finishes.
        mLoadingDialog?.show()
        // The upload token is read from the cache; an empty value makes this call skip the upload.
        val qiniuToken = CacheUtil.getString(this, "qiniuToken")
        // Video keys are built from the file extension, and thumbnail keys from the file path.
        val fileName: String? = if (isVideo) {
            FileUtils.getExtensionName(filePath)?.let {
                QiNiuUtil.createMediaFileName(this, it)
            }.toString()

        } else {
            filePath?.let { QiNiuUtil.createFileName(this, it) }.toString()
        }
        // Nothing is uploaded when the file is missing or no cached token exists, and the dialog
        // closes.
        if (filePath != null && File(filePath).exists() && !TextUtils.isEmpty(qiniuToken)) {
            // On success, the thumbnail step saves its URL and calls this method again for
            // videoPath; the video step then hands its URL to videoAuth. On failure the dialog
            // closes and the response text is shown as a toast.
            initQiNiuConfig().put(File(filePath), fileName, qiniuToken, UpCompletionHandler { key, info, response ->
                if (info!!.isOK()) {
                    if (isVideo) {
                        videoAuth("http://images.app.example/" + key)
                    } else {
                        videoThumbPath = "http://images.app.example/" + key
                        uploadImageOrVideoToQiNiu(true, videoPath)
                    }
                } else {
                    mLoadingDialog?.dismiss()
                    response.toString().toast(this)
                }
            }, null)
        } else {
            mLoadingDialog?.dismiss()
        }
    }

    /**
     * Sends the cover URL, the video URL and the current time in milliseconds as the audit time,
     * serialized with fastjson, to the "updateVideo" request. An error only closes the dialog, so
     * the user stays on the screen and can submit again.
     */
    private fun videoAuth(videoPathUrl: String) {
        val dateNow = System.currentTimeMillis()
        val bean: VideoBean = VideoBean().apply {
            coverUrl = videoThumbPath
            url = videoPathUrl
            gmtAuditVideo = dateNow
        }
        RequestUtil(this, RequestParamsUtil(this).updateVideo(JSON.toJSONString(bean))).sendRequest("updateVideo", object : RequestUtil.IRequestListener {
            override fun onRequestSuccess(data: String) {
                mLoadingDialog?.dismiss()
                centerShow(this@VideoAuthActivity, getString(R.string.msg_update_video_suc))
                // The UPDATE_USER_INFO event is posted before the screen closes.
                EventBus.getDefault().post(MessageEvent(MessageEvent.UPDATE_USER_INFO, null))
                finish()
            }

            override fun onRequestError() {
                mLoadingDialog?.dismiss()
            }
        })
    }

    /**
     * A new manager is built on every upload call. Data goes up in 512 KB chunks once a file
     * passes the 1 MB threshold, with a 10 s connect timeout and a 60 s response timeout. No
     * recorder is set, so an interrupted upload starts over.
     */
    private fun initQiNiuConfig(): UploadManager {
        val config = Configuration.Builder().chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(10)
                .responseTimeout(60)
                .zone(QiNiuUtil.zone).useHttps(QiNiuUtil.useHttps)
                .recorder(null)
                .recorder(null, null).build()
        return UploadManager(config, 3)
    }
}
