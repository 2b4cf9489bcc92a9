// Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, which runs under Gradle only): the
// views of layout activity_edit_infomation that the code uses.
package kotlinx.android.synthetic.main.activity_edit_infomation

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_mine.R

/**
 * Finds the view on each read; the plugin caches found views per activity.
 */
val Activity.titleView: TitleView get() = findViewById(R.id.titleView)
val Activity.nestedScrollView: NestedScrollView get() = findViewById(R.id.nestedScrollView)
val Activity.etNickname: EditText get() = findViewById(R.id.etNickname)
val Activity.iv_edit_infomation_header_bg: ImageView get() = findViewById(R.id.iv_edit_infomation_header_bg)
val Activity.tvAvatar: TextView get() = findViewById(R.id.tvAvatar)
val Activity.tvAvatarAuthFailedReason: TextView get() = findViewById(R.id.tvAvatarAuthFailedReason)
val Activity.tvBirthday: TextView get() = findViewById(R.id.tvBirthday)
val Activity.tvHeight: TextView get() = findViewById(R.id.tvHeight)
val Activity.tvIncome: TextView get() = findViewById(R.id.tvIncome)
val Activity.tvAddress: TextView get() = findViewById(R.id.tvAddress)
val Activity.tvHomeAddress: TextView get() = findViewById(R.id.tvHomeAddress)
val Activity.tvMarryDate: TextView get() = findViewById(R.id.tvMarryDate)
val Activity.tvSelfIntroduction: TextView get() = findViewById(R.id.tvSelfIntroduction)
val Activity.tvSave: TextView get() = findViewById(R.id.tvSave)
val Activity.llBirthday: LinearLayout get() = findViewById(R.id.llBirthday)
val Activity.llHeight: LinearLayout get() = findViewById(R.id.llHeight)
val Activity.llIncome: LinearLayout get() = findViewById(R.id.llIncome)
val Activity.llCity: LinearLayout get() = findViewById(R.id.llCity)
val Activity.llHomeCity: LinearLayout get() = findViewById(R.id.llHomeCity)
val Activity.llMarry: LinearLayout get() = findViewById(R.id.llMarry)
val Activity.llSelfIntroduction: LinearLayout get() = findViewById(R.id.llSelfIntroduction)
