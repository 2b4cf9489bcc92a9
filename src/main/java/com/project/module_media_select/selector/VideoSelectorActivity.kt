/*
 * Lets the user pick one video from the device and returns it to the caller. launch opens the
 * screen through ARouter with request code 1000. initView shows a loading dialog, loads MediaData
 * on a worker thread and posts the list to setVideoView on the UI thread. setVideoView either
 * builds a four-column grid adapter or shows the empty layout. The title's right button sends the
 * checked Video back with result 1001.
 */
package com.project.module_media_select.selector

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.hzy.views.loading.LoadingDialog
import com.project.module_media_select.R
import com.project.module_media_select.VideoPreviewActivity
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.util.centerShow
import kotlinx.android.synthetic.main.activity_video_seletor.*
import kotlin.concurrent.thread
import com.project.module_media_select.MediaConst

class VideoSelectorActivity : BaseActivity() {

    //数据
    var videoData: List<Video> = ArrayList()
    //加载框
    private var mLoadingDialog: LoadingDialog? = null
    //适配器
    private lateinit var mVideoSelectorAdapter: VideoSelectorAdapter

    override fun initLayout(): Int {
        return R.layout.activity_video_seletor
    }

    override fun initView(savedInstanceState: Bundle?) {
        rv_video_list.layoutManager = GridLayoutManager(this, 4)
        rv_video_list.itemAnimator = DefaultItemAnimator()
        mLoadingDialog = LoadingDialog.Builder(this)
            .cancelOutside(false)
            .setMessage("加载中...")
            .create()

        mLoadingDialog?.show()
        //加载视频
        thread {
            videoData = MediaData.getVideoData(this)
            runOnUiThread { setVideoView(videoData) }
        }

        /**
         * 点击监听
         */
        titleView.setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The message is shown when loading has not finished, when the list was empty, or
                // when no cell is checked (mCheckPosition is -1).
                if (!::mVideoSelectorAdapter.isInitialized || mVideoSelectorAdapter.mCheckPosition == -1) {
                    centerShow(this@VideoSelectorActivity, getString(R.string.msg_empty_select_video))
                } else {
                    val intent = Intent()
                    intent.putExtra(MediaConst.VIDEO_EXTRA_NAME, videoData[mVideoSelectorAdapter.mCheckPosition])
                    // Result code 1001 returns the chosen Video under VIDEO_EXTRA_NAME to the
                    // caller that used request code 1000.
                    setResult(1001, intent)
                    finish()
                }
            }
        })
    }

    /**
     * 设置UI
     */
    internal fun setVideoView(videoData: List<Video>?) {
        // A null or empty list dismisses the dialog and inflates the empty layout instead of
        // building an adapter.
        if (videoData != null && videoData.isNotEmpty()) {
            //隐藏空提示
            tv_empty_layout?.visibility = View.GONE
            // If the list view is missing, the method returns before the dialog is dismissed.
            if (rv_video_list == null) {
                return
            }
            //设置适配器
            mVideoSelectorAdapter = VideoSelectorAdapter(this, R.layout.item_video_selector, videoData)
            rv_video_list.adapter = mVideoSelectorAdapter

            mVideoSelectorAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // Tapping a cell opens the preview; selection is changed only through the
                    // check icon in the adapter.
                    VideoPreviewActivity.launch(videoData[position].path)
                }
            })

            if (mLoadingDialog != null) {
                mLoadingDialog?.dismiss()
            }
        } else {
            mLoadingDialog?.dismiss()
            //加载空提示
            empty_layout.inflate()
        }
    }

    companion object {
        fun launch(activity: Activity) {
            // Callers match the result by request code 1000 and result code 1001.
            ARouter.getInstance().build("/module_media/video/selector/video_data")
                .navigation(activity, 1000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed and cleared only if it is still showing; otherwise the field
        // keeps its reference.
        if (null != this.mLoadingDialog) {
            if (this.mLoadingDialog!!.isShowing) {
                if (this.mLoadingDialog != null)
                    this.mLoadingDialog!!.dismiss()
                this.mLoadingDialog = null
            }
        }

    }
}
