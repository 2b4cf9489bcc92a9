/*
 * Composes a post from text, up to nine pictures and an optional video passed in by launch,
 * uploads each file with Qiniu, then publishes the post with the upload keys. Chosen images are
 * inserted before the trailing add cell, and the empty entry is filtered out on publish. publish
 * builds files and keys with matching indices and starts all uploads at once. It sends the post
 * only when every upload has succeeded.
 */
package com.nornelix.module_search.dynamic

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.hzy.selector.MediaSelector
import com.hzy.selector.resolver.Const
import com.hzy.views.loading.LoadingDialog
import com.nornelix.module_base.activity.BaseActivity
import com.nornelix.module_base.recyclerview.adapter.BaseAdapter
import com.nornelix.module_base.service.RequestParamsUtil
import com.nornelix.module_base.util.CacheUtil
import com.nornelix.module_base.util.FileUtils
import com.nornelix.module_base.util.QiNiuUtil
import com.nornelix.module_base.util.RequestUtil
import com.nornelix.module_base.util.centerShowWithGreyBg
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_search.R
import com.nornelix.module_search.adapter.SendDynamicPicAdapter
import java.io.File

/**
 * 发布动态：文字和至多 9 张图片（或一段视频），上传后发布
 */
@Route(path = "/module_search/sendDynamic")
class SendDynamicActivity : BaseActivity() {
    /** The chosen images, then "" for the add cell. */
    private val pictures = arrayListOf<String>()

    override fun initLayout() = R.layout.activity_send_dynamic

    override fun initView(savedInstanceState: Bundle?) {
        // Images passed by launch come first; a missing extra adds none.
        pictures.addAll(intent.getStringArrayListExtra("images") ?: arrayListOf())
        // Added last, so the add cell is always the final grid position.
        pictures.add("")
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        // Three cells per row.
        list.layoutManager = GridLayoutManager(this, 3)
        list.adapter = SendDynamicPicAdapter(this, R.layout.item_send_dynamic_pic, pictures).apply {
            setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // Only the last cell opens the picker, and only while at most 8 images are
                    // chosen: with 9 images the list holds 10 entries and the tap does nothing.
                    if (position == pictures.size - 1 && pictures.size <= 9) {
                        // Multiple choice with videos hidden; the result returns in
                        // onActivityResult.
                        MediaSelector.newInstance(this@SendDynamicActivity).isSingle(false).hideVideo(true).open()
                    }
                }
            })
        }
        findViewById<TitleView>(R.id.titleView).apply {
            setLeftClickListener { finish() }
            setRightClickListener { publish() }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Const.CODE_RESULT_MEDIA) {
            // Entries without a file path are dropped, and the rest are inserted before the add
            // cell, capped at 9 images; for example, with 7 images the list holds 8, so at most 2
            // new paths are kept.
            MediaSelector.obtainMediaFile(data)?.mapNotNull { it.filePath }?.let { chosen ->
                pictures.addAll(pictures.size - 1, chosen.take(10 - pictures.size))
                findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun publish() {
        val content = findViewById<EditText>(R.id.et_content).text.toString()
        // An empty or missing videoPath means there is no video.
        val video = intent.getStringExtra("videoPath").takeUnless { TextUtils.isEmpty(it) }
        // The video, if any, is always last, which is why its key is keys.last() when sending.
        val files = pictures.filter { it.isNotEmpty() } + listOfNotNull(video)
        // The upload token must already be cached, and it is needed only when there are files.
        val token = CacheUtil.getString(this, "qiniuToken")
        // There is nothing to post: no text and no files.
        if (content.isBlank() && files.isEmpty()) return centerShowWithGreyBg("说点什么吧")
        if (files.isNotEmpty() && token.isEmpty()) return centerShowWithGreyBg("上传凭证已失效，请稍后再试")
        // An outside touch cannot dismiss it; only the publish callbacks or a failed upload close
        // it.
        val loading = LoadingDialog.Builder(this).cancelOutside(false).setMessage("发布中...").create()
        loading.show()
        // One key per file at the same index as in files; the video key keeps the file's
        // extension, or mp4 when it has none.
        val keys = files.map {
            if (it == video) QiNiuUtil.createMediaFileName(this, FileUtils.getExtensionName(it) ?: "mp4").toString()
            else QiNiuUtil.createFileName(this, it)
        }
        // Keys of finished uploads; publishing waits until it holds one per file, so all keys must
        // differ.
        val uploaded = mutableSetOf<String>()
        // Builds the request from the keys of the images plus, when there is a video, the last
        // key. Example: two images and a video give files [a, b, v] and keys [ka, kb, kv], so
        // photos are [ka, kb] and the video is kv.
        val send = {
            val photos = keys.filterIndexed { index, _ -> files[index] != video }
            RequestUtil(this, RequestParamsUtil(this).addDynamic(content, photos, video?.let { keys.last() }))
                .sendRequest("addDynamic", object : RequestUtil.IRequestListener {
                    override fun onRequestSuccess(data: String) {
                        loading.dismiss()
                        centerShowWithGreyBg("发布成功")
                        finish()
                    }

                    // Failure only closes the loading dialog, so the screen stays open for another
                    // try.
                    override fun onRequestError() = loading.dismiss()
                })
        }
        // Text only: publish without uploading anything.
        if (files.isEmpty()) return send()
        // All uploads start together and may finish in any order.
        files.forEachIndexed { index, path ->
            QiNiuUtil.uploadManager.put(File(path), keys[index], token, { key, info, _ ->
                if (info?.isOK != true) {
                    // A failed upload closes the dialog and shows 上传失败; the set then never reaches
                    // files.size, so the post is not sent.
                    loading.dismiss()
                    centerShowWithGreyBg("上传失败")
                } else if (uploaded.add(key) && uploaded.size == files.size) {
                    // Runs once, when the last missing key arrives; a repeated key is not counted
                    // twice.
                    send()
                }
            }, null)
        }
    }

    companion object {
        /**
         * videoPath may be empty for a post without a video.
         */
        fun launch(images: ArrayList<String>, videoPath: String) {
            ARouter.getInstance().build("/module_search/sendDynamic").withStringArrayList("images", images)
                .withString("videoPath", videoPath).navigation()
        }
    }
}
