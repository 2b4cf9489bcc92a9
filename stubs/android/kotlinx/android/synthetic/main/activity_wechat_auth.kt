// Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, which runs under Gradle only): the
// views of layout activity_wechat_auth that the code uses.
package kotlinx.android.synthetic.main.activity_wechat_auth

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.nornelix.module_mine.R

/**
 * Each access calls findViewById again, unlike the plugin, which caches found views.
 */
val Activity.rlSelectHouseCert: RelativeLayout get() = findViewById(R.id.rlSelectHouseCert)
val Activity.ivAdd: ImageView get() = findViewById(R.id.ivAdd)
val Activity.ivHouseCert: ImageView get() = findViewById(R.id.ivHouseCert)
val Activity.llTips2: LinearLayout get() = findViewById(R.id.llTips2)
val Activity.tvCommitAuth: TextView get() = findViewById(R.id.tvCommitAuth)
val Activity.tvTips: TextView get() = findViewById(R.id.tvTips)
val Activity.tvTips2: TextView get() = findViewById(R.id.tvTips2)
