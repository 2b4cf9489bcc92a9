// Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, which runs under Gradle only): the
// views of layout activity_identity_auth that the code uses.
package kotlinx.android.synthetic.main.activity_identity_auth

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.nornelix.module_base.widget.TitleView
import com.nornelix.zhencheng.vip.R

/**
 * Finds the view on each read; the plugin caches found views per activity.
 */
val Activity.titleView: TitleView get() = findViewById(R.id.titleView)
val Activity.tvCommit: TextView get() = findViewById(R.id.tvCommit)
val Activity.tvSkip: TextView get() = findViewById(R.id.tvSkip)
val Activity.ivIdcardFront: ImageView get() = findViewById(R.id.ivIdcardFront)
val Activity.ivIdcardBack: ImageView get() = findViewById(R.id.ivIdcardBack)
val Activity.tvFrontStatus: TextView get() = findViewById(R.id.tvFrontStatus)
val Activity.tvBackStatus: TextView get() = findViewById(R.id.tvBackStatus)
