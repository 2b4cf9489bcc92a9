// Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, which runs under Gradle only): the
// views of layout activity_forget_password that the code uses.
package kotlinx.android.synthetic.main.activity_forget_password

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.nornelix.zhencheng.vip.R

/**
 * Uncached lookup each read; the plugin caches views per activity.
 */
val Activity.et_cellphone: EditText get() = findViewById(R.id.et_cellphone)
val Activity.et_auth_code: EditText get() = findViewById(R.id.et_auth_code)
val Activity.et_new_password: EditText get() = findViewById(R.id.et_new_password)
val Activity.tv_get_auth_code: TextView get() = findViewById(R.id.tv_get_auth_code)
val Activity.tv_commit: TextView get() = findViewById(R.id.tv_commit)
