// Stand-in for StatusBarUtil (com.jaeger.library), which no registry serves: colours the status bar, or makes it
// transparent with the content drawn under it.
package com.jaeger.library

import android.app.Activity
import android.graphics.Color
import android.view.View

object StatusBarUtil {
    @JvmStatic
    fun setColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }

    @JvmStatic
    fun setTransparent(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    @JvmStatic
    fun setTranslucentForImageView(activity: Activity, alpha: Int, needOffsetView: View?) = setTranslucent(activity, alpha)

    @JvmStatic
    fun setTranslucentForImageViewInFragment(activity: Activity, needOffsetView: View?) = setTranslucent(activity, 0)

    @JvmStatic
    fun setTranslucentForImageViewInFragment(activity: Activity, alpha: Int, needOffsetView: View?) = setTranslucent(activity, alpha)

    private fun setTranslucent(activity: Activity, alpha: Int) {
        setTransparent(activity)
        activity.window.statusBarColor = Color.argb(alpha, 0, 0, 0)
    }
}
