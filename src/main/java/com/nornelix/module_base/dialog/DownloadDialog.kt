/*
 * A plain Dialog with a message and a horizontal progress bar that runs from 0 to 100, which
 * setProgress moves. The Builder collects the message, empty by default, and whether back and an
 * outside touch may cancel the dialog, both true by default. create applies these settings to a
 * new dialog.
 */
package com.nornelix.module_base.dialog

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * 下载进度Dialog
 */
class DownloadDialog(context: Context, message: String) : Dialog(context) {
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The padding is in raw pixels, not density-independent units.
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { text = message })
            addView(progressBar)
        })
    }

    fun setProgress(progress: Int) {
        // ProgressBar keeps the value within 0 to max, so 150 shows a full bar.
        progressBar.progress = progress
    }

    class Builder(private val context: Context) {
        private var cancelable = true
        private var cancelOutside = true
        private var message = ""

        fun cancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun cancelOutside(cancelOutside: Boolean) = apply { this.cancelOutside = cancelOutside }

        fun setMessage(message: String) = apply { this.message = message }

        fun create() = DownloadDialog(context, message).apply {
            setCancelable(cancelable)
            setCanceledOnTouchOutside(cancelOutside)
        }
    }
}
