// Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, which runs under Gradle only): the
// views of layout activity_search_condition that the code uses.
package kotlinx.android.synthetic.main.activity_search_condition

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.nornelix.module_search.R

/**
 * Finds the view on each read; the plugin caches found views per activity.
 */
val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)
val Activity.tvConfirm: TextView get() = findViewById(R.id.tvConfirm)
val Activity.tvReset: TextView get() = findViewById(R.id.tvReset)
val Activity.llSearch: LinearLayout get() = findViewById(R.id.llSearch)
val Activity.tv_vip_title_name: TextView get() = findViewById(R.id.tv_vip_title_name)
val Activity.rl_age: RelativeLayout get() = findViewById(R.id.rl_age)
val Activity.tv_age_selected: TextView get() = findViewById(R.id.tv_age_selected)
val Activity.rl_height: RelativeLayout get() = findViewById(R.id.rl_height)
val Activity.tv_height_selected: TextView get() = findViewById(R.id.tv_height_selected)
val Activity.rl_income: RelativeLayout get() = findViewById(R.id.rl_income)
val Activity.tv_income_selected: TextView get() = findViewById(R.id.tv_income_selected)
val Activity.rl_city: RelativeLayout get() = findViewById(R.id.rl_city)
val Activity.tv_city_selected: TextView get() = findViewById(R.id.tv_city_selected)
val Activity.rl_hometown: RelativeLayout get() = findViewById(R.id.rl_hometown)
val Activity.tv_hometown_selected: TextView get() = findViewById(R.id.tv_hometown_selected)
val Activity.rl_marry_time: RelativeLayout get() = findViewById(R.id.rl_marry_time)
val Activity.tv_marry_time_selected: TextView get() = findViewById(R.id.tv_marry_time_selected)
val Activity.rl_marital_status: RelativeLayout get() = findViewById(R.id.rl_marital_status)
val Activity.tv_marital_status_selected: TextView get() = findViewById(R.id.tv_marital_status_selected)
val Activity.rl_edu_bg: RelativeLayout get() = findViewById(R.id.rl_edu_bg)
val Activity.tv_edu_bg_selected: TextView get() = findViewById(R.id.tv_edu_bg_selected)
val Activity.rl_constellation: RelativeLayout get() = findViewById(R.id.rl_constellation)
val Activity.tv_constellation_selected: TextView get() = findViewById(R.id.tv_constellation_selected)
val Activity.cb_auth_edu_bg: TextView get() = findViewById(R.id.cb_auth_edu_bg)
val Activity.cb_auth_car: TextView get() = findViewById(R.id.cb_auth_car)
val Activity.cb_auth_we_chat: TextView get() = findViewById(R.id.cb_auth_we_chat)
val Activity.cb_auth_professional: TextView get() = findViewById(R.id.cb_auth_professional)
val Activity.cb_auth_house: TextView get() = findViewById(R.id.cb_auth_house)
val Activity.iv1: ImageView get() = findViewById(R.id.iv1)
val Activity.tv1: TextView get() = findViewById(R.id.tv1)
val Activity.rl1: RelativeLayout get() = findViewById(R.id.rl1)
val Activity.iv2: ImageView get() = findViewById(R.id.iv2)
val Activity.tv2: TextView get() = findViewById(R.id.tv2)
val Activity.rl2: RelativeLayout get() = findViewById(R.id.rl2)
val Activity.iv3: ImageView get() = findViewById(R.id.iv3)
val Activity.tv3: TextView get() = findViewById(R.id.tv3)
val Activity.rl3: RelativeLayout get() = findViewById(R.id.rl3)
