/*
 * A clickable span for the privacy-statement link inside the agreement text. It draws the link in
 * color_dda658 with no underline. On tap it routes to the in-app webview and shows a page bundled
 * in the app's assets, so the page loads from a local file.
 */
package com.nornelix.module_base.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.module_base.R

/**《隐私声明》的点击事件
 *
 */
internal class AgreementPrivacySpan(private val context: FragmentActivity) : ClickableSpan() {
    /**
     * super sets the link color and underline, so the overrides below must follow it to take
     * effect.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // The color is resolved from the activity's resources on every draw pass.
        ds.color = ContextCompat.getColor(context, R.color.color_dda658)
        ds.isUnderlineText = false
    }

    /**
     * Opens the bundled privacy HTML through the webview route, with url and title as extras.
     */
    override fun onClick(widget: View) {
        ARouter.getInstance().build("/app/activity_webview")
                .withString("url", "file:///android_asset/privacy_statement.html")
                .withString("title", "隐私声明").navigation()
    }
}
