/*
 * A red pill-shaped count badge that starts hidden. bindTargetView places it at the top-end of a
 * container. setBadgeCount sets its text and visibility, and setGravityOffset shifts it from that
 * corner.
 */
package com.nornelix.module_base.navigation.badge

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView

/**
 * 红点数字角标：显示在目标控件的右上角，数目为 0 时隐藏
 */
class BadgeView(context: Context) : AppCompatTextView(context), Badge {
    init {
        setTextColor(Color.WHITE)
        textSize = 10f
        gravity = Gravity.CENTER
        // The padding is in raw pixels, not dp.
        setPadding(8, 0, 8, 0)
        background = GradientDrawable().apply {
            setColor(Color.RED)
            // The large radius rounds the short sides completely, so the badge is a circle or a
            // pill.
            cornerRadius = 100f
        }
        visibility = View.GONE
    }

    override fun bindTargetView(targetView: View): Badge {
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.TOP)
        // A ViewGroup target receives the badge itself. For any other view the badge goes into its
        // parent, which is cast to ViewGroup. The end-top gravity in these FrameLayout params only
        // takes effect inside a FrameLayout.
        if (targetView is ViewGroup) targetView.addView(this, params) else (targetView.parent as ViewGroup).addView(this, params)
        return this
    }

    override fun setBadgeCount(count: Int): Badge {
        // Counts above 99 show as 99+. Zero or a negative count hides the badge, though the text
        // is still set.
        text = if (count > 99) "99+" else count.toString()
        visibility = if (count > 0) View.VISIBLE else View.GONE
        return this
    }

    override fun setGravityOffset(offsetX: Float, offsetY: Float, isDpValue: Boolean): Badge {
        val scale = if (isDpValue) resources.displayMetrics.density else 1f
        // X is negated, so a positive offsetX moves the badge away from the end edge. With
        // isDpValue on a screen of density 3, an offset of 4 becomes 12 px.
        translationX = -offsetX * scale
        translationY = offsetY * scale
        return this
    }
}
