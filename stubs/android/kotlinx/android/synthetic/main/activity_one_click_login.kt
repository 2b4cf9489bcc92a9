// Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, which runs under Gradle only): the
// views of layout activity_one_click_login that the code uses.
package kotlinx.android.synthetic.main.activity_one_click_login

import android.app.Activity
import android.widget.CheckBox
import android.widget.TextView
import com.nornelix.zhencheng.vip.R

/**
 * Finds the view on each read; the plugin caches found views per activity.
 */
val Activity.tv_cellphone: TextView get() = findViewById(R.id.tv_cellphone)
val Activity.tv_one_click_login: TextView get() = findViewById(R.id.tv_one_click_login)
val Activity.tv_other_way_login: TextView get() = findViewById(R.id.tv_other_way_login)
val Activity.tv_login_problem: TextView get() = findViewById(R.id.tv_login_problem)
val Activity.tv_click_here: TextView get() = findViewById(R.id.tv_click_here)
val Activity.tv_clause: TextView get() = findViewById(R.id.tv_clause)
val Activity.cb_clause: CheckBox get() = findViewById(R.id.cb_clause)
