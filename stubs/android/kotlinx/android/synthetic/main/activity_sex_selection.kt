// Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, which runs under Gradle only): the
// views of layout activity_sex_selection that the code uses.
package kotlinx.android.synthetic.main.activity_sex_selection

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import com.nornelix.zhencheng.vip.R

/**
 * Found anew each access, unlike the plugin's cached views.
 */
val Activity.rl_boy: RelativeLayout get() = findViewById(R.id.rl_boy)
val Activity.rl_girl: RelativeLayout get() = findViewById(R.id.rl_girl)
val Activity.iv_boy_flag: ImageView get() = findViewById(R.id.iv_boy_flag)
val Activity.iv_girl_flag: ImageView get() = findViewById(R.id.iv_girl_flag)
