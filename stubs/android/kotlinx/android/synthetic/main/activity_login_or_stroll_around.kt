// Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, which runs under Gradle only): the
// views of layout activity_login_or_stroll_around that the code uses.
package kotlinx.android.synthetic.main.activity_login_or_stroll_around

import android.app.Activity
import android.widget.TextView
import com.nornelix.zhencheng.vip.R

/**
 * Uncached lookup each read; the plugin caches views per activity.
 */
val Activity.tv_register_or_login: TextView get() = findViewById(R.id.tv_register_or_login)
val Activity.tv_stroll_around: TextView get() = findViewById(R.id.tv_stroll_around)
