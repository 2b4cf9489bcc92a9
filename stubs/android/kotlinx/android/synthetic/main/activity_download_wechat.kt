// Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, which runs under Gradle only): the
// views of layout activity_download_wechat that the code uses.
package kotlinx.android.synthetic.main.activity_download_wechat

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_home.R

/**
 * Finds the view on each read; the plugin caches found views per activity.
 */
val Activity.titleView: TitleView get() = findViewById(R.id.titleView)
val Activity.tvTips: TextView get() = findViewById(R.id.tvTips)
val Activity.tvWechat: TextView get() = findViewById(R.id.tvWechat)
val Activity.ivWechat: ImageView get() = findViewById(R.id.ivWechat)
val Activity.tvCopy: TextView get() = findViewById(R.id.tvCopy)
val Activity.tvDownloadWechat: TextView get() = findViewById(R.id.tvDownloadWechat)
val Activity.tvDetailCourse: TextView get() = findViewById(R.id.tvDetailCourse)
