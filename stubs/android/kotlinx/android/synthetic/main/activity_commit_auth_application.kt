// Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, which runs under Gradle only): the
// views of layout activity_commit_auth_application that the code uses.
package kotlinx.android.synthetic.main.activity_commit_auth_application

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
val Activity.tvWhyCharge: TextView get() = findViewById(R.id.tvWhyCharge)
val Activity.tvPromotion: TextView get() = findViewById(R.id.tvPromotion)
val Activity.iv_deposit_albumPic: ImageView get() = findViewById(R.id.iv_deposit_albumPic)
