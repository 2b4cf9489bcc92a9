/*
 * Shows a short, centered toast with a custom layout, plain or on a grey background; top-level
 * wrappers give Java callers the same calls under separate JVM names.
 */
package com.nornelix.module_base.util

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.nornelix.module_base.R

/**
 * 居中吐司扩展
 */
fun Context.centerShow(msg: String) {
    val toast = Toast(this)
    toast.duration = Toast.LENGTH_SHORT
    toast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 0, 0)
    // The layout must contain a TextView with id tv_msg, or findViewById returns null and setting
    // its text fails.
    val view = View.inflate(this, R.layout.toast, null)
    val msgTv = view.findViewById<TextView>(R.id.tv_msg)
    msgTv.text = msg
    toast.view = view
    toast.show()
}

fun Context.centerShowWithGreyBg(msg: String) {
    val toast = Toast(this)
    toast.duration = Toast.LENGTH_SHORT
    toast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 0, 0)
    val view = View.inflate(this, R.layout.toast_with_grey_bg, null)
    val msgTv = view.findViewById<TextView>(R.id.tv_msg)
    msgTv.text = msg
    toast.view = view
    toast.show()
}

/**
 * Without JvmName, this wrapper and the extension would compile to the same static signature.
 */
@JvmName("centerShowIn")
fun centerShow(context: Context, msg: String) = context.centerShow(msg)

@JvmName("centerShowWithGreyBgIn")
fun centerShowWithGreyBg(context: Context, msg: String) = context.centerShowWithGreyBg(msg)
