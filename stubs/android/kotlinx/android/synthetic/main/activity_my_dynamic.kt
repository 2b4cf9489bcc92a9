// Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, which runs under Gradle only): the
// views of layout activity_my_dynamic that the code uses.
package kotlinx.android.synthetic.main.activity_my_dynamic

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nornelix.module_base.widget.TitleView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.nornelix.module_search.R

/**
 * Uncached lookup each read; the plugin caches views per activity.
 */
val Activity.fakeStatusBar: View get() = findViewById(R.id.fakeStatusBar)
val Activity.titleView: TitleView get() = findViewById(R.id.titleView)
val Activity.rv_my_dynamic_list: RecyclerView get() = findViewById(R.id.rv_my_dynamic_list)
val Activity.refreshLayout: SmartRefreshLayout get() = findViewById(R.id.refreshLayout)
