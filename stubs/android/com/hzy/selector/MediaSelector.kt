// Stand-in for the outside utility library com.hzy (selector), which no registry serves: a picker that lists the
// images (and videos, where asked) in the device's media store, lets the user choose, and returns the chosen files
// to onActivityResult with Const.CODE_RESULT_MEDIA, read back with obtainMediaFile.
package com.hzy.selector

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import com.hzy.selector.bean.MediaSelectorFile
import com.hzy.selector.resolver.Const
import java.io.Serializable

class MediaSelector private constructor(private val activity: Activity) {
    class MediaOptions : Serializable {
        var isShowCamera = false
        var isCompress = false
        var isShowVideo = true
        var isCrop = false
        var maxChooseMedia = 1
        var previous: ArrayList<MediaSelectorFile> = ArrayList()
    }

    private var options = MediaOptions()
    private var requestCode = Const.CODE_REQUEST_MEDIA

    fun setMediaOptions(options: MediaOptions) = apply { this.options = options }

    fun isSingle(single: Boolean) = apply { options.maxChooseMedia = if (single) 1 else 9 }

    fun hideVideo(hide: Boolean) = apply { options.isShowVideo = !hide }

    fun requestRode(code: Int) = apply { requestCode = code }

    fun setPreviousSelectMediaFile(files: List<MediaSelectorFile>?) = apply { options.previous = ArrayList(files ?: listOf()) }

    fun openMediaSelectorActivity() = open()

    fun open() = activity.startActivityForResult(
        Intent(activity, MediaSelectorActivity::class.java).putExtra(EXTRA_OPTIONS, options), requestCode)

    companion object {
        const val EXTRA_OPTIONS = "media_options"
        const val EXTRA_RESULT = "media_result"

        @JvmStatic
        fun with(activity: Activity) = MediaSelector(activity)

        @JvmStatic
        fun newInstance(activity: Activity) = MediaSelector(activity)

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun obtainMediaFile(data: Intent?): MutableList<MediaSelectorFile>? =
            data?.getSerializableExtra(EXTRA_RESULT) as ArrayList<MediaSelectorFile>?
    }
}

/** Lists the media files, up to maxChooseMedia of which can be checked; 确定 returns them. */
class MediaSelectorActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val options = intent.getSerializableExtra(MediaSelector.EXTRA_OPTIONS) as MediaSelector.MediaOptions
        val paths = query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) +
            (if (options.isShowVideo) query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) else listOf())
        val list = ListView(this).apply {
            choiceMode = ListView.CHOICE_MODE_MULTIPLE
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_multiple_choice, paths)
            options.previous.forEach { file -> paths.indexOf(file.filePath).takeIf { it >= 0 }?.let { setItemChecked(it, true) } }
            setOnItemClickListener { _, _, position, _ ->
                if (checkedItemCount > options.maxChooseMedia) setItemChecked(position, false)
            }
        }
        val confirm = Button(this).apply {
            text = "确定"
            setOnClickListener {
                val chosen = paths.indices.filter { list.isItemChecked(it) }.map { MediaSelectorFile.selectThisFile(java.io.File(paths[it])) }
                setResult(Const.CODE_RESULT_MEDIA, Intent().putExtra(MediaSelector.EXTRA_RESULT, ArrayList(chosen)))
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(confirm)
            addView(list)
        })
    }

    private fun query(uri: android.net.Uri): List<String> {
        val paths = ArrayList<String>()
        contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            while (it.moveToNext()) it.getString(0)?.let { path -> paths.add(path) }
        }
        return paths
    }
}
