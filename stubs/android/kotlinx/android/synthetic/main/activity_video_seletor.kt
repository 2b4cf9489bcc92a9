// Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, which runs under Gradle only): the
// views of layout activity_video_seletor that the code uses.
package kotlinx.android.synthetic.main.activity_video_seletor

import android.app.Activity
import android.view.View
import android.view.ViewStub
import androidx.recyclerview.widget.RecyclerView
import com.nornelix.module_base.widget.TitleView
import com.project.module_media_select.R

/**
 * Found anew on each access, unlike the plugin, which caches found views.
 */
val Activity.titleView: TitleView get() = findViewById(R.id.titleView)
val Activity.rv_video_list: RecyclerView get() = findViewById(R.id.rv_video_list)
val Activity.empty_layout: ViewStub get() = findViewById(R.id.empty_layout)
val Activity.tv_empty_layout: View? get() = findViewById(R.id.tv_empty_layout)
