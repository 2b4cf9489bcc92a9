// Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, which runs under Gradle only): the
// views of layout activity_edit_basic_infomation that the code uses.
package kotlinx.android.synthetic.main.activity_edit_basic_infomation

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.nornelix.module_base.widget.TitleView
import com.nornelix.zhencheng.vip.R

/**
 * Finds the view on each read; the plugin caches found views per activity.
 */
val Activity.titleView: TitleView get() = findViewById(R.id.titleView)
val Activity.ll_title_bg: LinearLayout get() = findViewById(R.id.ll_title_bg)
val Activity.iv_camera: ImageView get() = findViewById(R.id.iv_camera)
val Activity.iv_head: ImageView get() = findViewById(R.id.iv_head)
val Activity.rg: RadioGroup get() = findViewById(R.id.rg)
val Activity.rb_man: RadioButton get() = findViewById(R.id.rb_man)
val Activity.rb_lady: RadioButton get() = findViewById(R.id.rb_lady)
val Activity.et_nickname: EditText get() = findViewById(R.id.et_nickname)
val Activity.ll_height: LinearLayout get() = findViewById(R.id.ll_height)
val Activity.ll_birthday: LinearLayout get() = findViewById(R.id.ll_birthday)
val Activity.ll_income: LinearLayout get() = findViewById(R.id.ll_income)
val Activity.ll_city: LinearLayout get() = findViewById(R.id.ll_city)
val Activity.ll_marry: LinearLayout get() = findViewById(R.id.ll_marry)
val Activity.tv_birthday: TextView get() = findViewById(R.id.tv_birthday)
val Activity.tv_height: TextView get() = findViewById(R.id.tv_height)
val Activity.tv_income: TextView get() = findViewById(R.id.tv_income)
val Activity.tv_address: TextView get() = findViewById(R.id.tv_address)
val Activity.tv_marry_date: TextView get() = findViewById(R.id.tv_marry_date)
val Activity.tv_next_step: TextView get() = findViewById(R.id.tv_next_step)
