// Stand-in for the outside utility library com.hzy (views.loading), which no registry serves: a dialog with a
// spinner and a message.
package com.hzy.views.loading

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

class LoadingDialog(context: Context, val message: String) : Dialog(context) {
    init {
        setContentView(LinearLayout(context).apply {
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(context))
            addView(TextView(context).apply { text = message })
        })
    }

    class Builder(private val context: Context) {
        private var cancelOutside = true
        private var message = ""

        fun cancelOutside(cancel: Boolean) = apply { cancelOutside = cancel }

        fun setMessage(message: String) = apply { this.message = message }

        fun create() = LoadingDialog(context, message).apply {
            setCancelable(cancelOutside)
            setCanceledOnTouchOutside(cancelOutside)
        }
    }
}
