// Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, which runs under Gradle only): the
// views of layout activity_give_gifts that the code uses.
package kotlinx.android.synthetic.main.activity_give_gifts

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nornelix.module_base.widget.TitleView
import com.nornelix.module_home.R

/**
 * Uncached lookup each read; the plugin caches views per activity.
 */
val Activity.titleView: TitleView get() = findViewById(R.id.titleView)
val Activity.iv_banner: ImageView get() = findViewById(R.id.iv_banner)
val Activity.tvGive: TextView get() = findViewById(R.id.tvGive)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
