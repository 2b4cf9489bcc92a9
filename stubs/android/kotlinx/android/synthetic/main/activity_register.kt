// Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, which runs under Gradle only): the
// views of layout activity_register that the code uses.
package kotlinx.android.synthetic.main.activity_register

import android.app.Activity
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.nornelix.module_base.widget.TitleView
import com.nornelix.zhencheng.vip.R

/**
 * Finds the view on each read; the plugin caches found views per activity.
 */
val Activity.titleView: TitleView get() = findViewById(R.id.titleView)
val Activity.et_cellphone: EditText get() = findViewById(R.id.et_cellphone)
val Activity.et_auth_code: EditText get() = findViewById(R.id.et_auth_code)
val Activity.tv_get_auth_code: TextView get() = findViewById(R.id.tv_get_auth_code)
val Activity.tv_next_step: TextView get() = findViewById(R.id.tv_next_step)
val Activity.tv_had_account: TextView get() = findViewById(R.id.tv_had_account)
val Activity.tv_clause: TextView get() = findViewById(R.id.tv_clause)
val Activity.cb_clause: CheckBox get() = findViewById(R.id.cb_clause)
