// Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, which runs under Gradle only): the
// views of layout activity_password_login that the code uses.
package kotlinx.android.synthetic.main.activity_password_login

import android.app.Activity
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.nornelix.module_base.widget.TitleView
import com.nornelix.zhencheng.vip.R

/**
 * Finds the view on each read; the plugin caches found views per activity.
 */
val Activity.titleView: TitleView get() = findViewById(R.id.titleView)
val Activity.et_cellphone: EditText get() = findViewById(R.id.et_cellphone)
val Activity.et_password: EditText get() = findViewById(R.id.et_password)
val Activity.iv_eye: ImageView get() = findViewById(R.id.iv_eye)
val Activity.tv_login: TextView get() = findViewById(R.id.tv_login)
val Activity.tv_forget_password: TextView get() = findViewById(R.id.tv_forget_password)
val Activity.tv_auth_code_login: TextView get() = findViewById(R.id.tv_auth_code_login)
val Activity.tv_clause: TextView get() = findViewById(R.id.tv_clause)
val Activity.cb_clause: CheckBox get() = findViewById(R.id.cb_clause)
