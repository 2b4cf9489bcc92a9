// Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, which runs under Gradle only): the
// views of layout activity_webview that the code uses.
package kotlinx.android.synthetic.main.activity_webview

import android.app.Activity
import android.widget.LinearLayout
import com.nornelix.module_base.widget.TitleView
import com.nornelix.zhencheng.vip.R

/**
 * Found anew each access; the plugin caches views.
 */
val Activity.titleView: TitleView get() = findViewById(R.id.titleView)
val Activity.webview: LinearLayout get() = findViewById(R.id.webview)
