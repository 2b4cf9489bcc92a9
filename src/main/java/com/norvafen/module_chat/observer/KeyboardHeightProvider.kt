/*
 * Reports every layout change of the popup to a single observer, as a height and an orientation.
 * start can only show the popup once the activity's window has a token. close drops the observer
 * before dismissing, so the final layout is not reported.
 */
package com.norvafen.module_chat.observer

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * 测量软键盘高度：一个铺满窗口、随输入法缩放的透明弹窗，其可见区域比屏幕矮出的部分即键盘高度
 */
class KeyboardHeightProvider(private val activity: Activity, layoutRes: Int) : PopupWindow(activity) {
    private val popupView: View = View.inflate(activity, layoutRes, null)
    private var observer: KeyboardHeightObserver? = null

    init {
        contentView = popupView
        // ADJUST_RESIZE makes the popup shrink above the keyboard, and that shrinking is what the
        // global layout listener measures.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        // A width of zero keeps the popup from covering the activity, while its full height
        // follows the window.
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))
        popupView.viewTreeObserver.addOnGlobalLayoutListener {
            val visible = Rect()
            popupView.getWindowVisibleDisplayFrame(visible)
            val screenHeight = activity.resources.displayMetrics.heightPixels
            // A 2000 px screen with a visible bottom of 1200 gives 800. A visible bottom past the
            // screen height would give a negative value, so it is clamped to 0.
            observer?.onKeyboardHeightChanged(maxOf(screenHeight - visible.bottom, 0), activity.resources.configuration.orientation)
        }
    }

    fun start() {
        val parent = activity.window.decorView
        // Posted so that the decor view is attached first; showAtLocation needs its window token.
        // The isShowing check stops a second show.
        parent.post { if (!isShowing && parent.windowToken != null) showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0) }
    }

    fun close() {
        observer = null
        dismiss()
    }

    fun setKeyboardHeightObserver(observer: KeyboardHeightObserver?) {
        this.observer = observer
    }
}
