// Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, which runs under Gradle only): the
// views of layout activity_about_us that the code uses.
package kotlinx.android.synthetic.main.activity_about_us

import android.app.Activity
import android.widget.TextView
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_mine.R

/**
 * Finds the view on each read; the plugin caches found views per activity.
 */
val Activity.titleView: TitleView get() = findViewById(R.id.titleView)
val Activity.tvVersion: TextView get() = findViewById(R.id.tvVersion)
val Activity.tvUserAgreement: TextView get() = findViewById(R.id.tvUserAgreement)
val Activity.tvPrivacyStattement: TextView get() = findViewById(R.id.tvPrivacyStattement)
val Activity.tvServiceQrcode: TextView get() = findViewById(R.id.tvServiceQrcode)
val Activity.tvWechatPublicAddress: TextView get() = findViewById(R.id.tvWechatPublicAddress)
val Activity.tvWebsite: TextView get() = findViewById(R.id.tvWebsite)
